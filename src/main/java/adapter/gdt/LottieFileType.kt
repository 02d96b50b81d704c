package adapter.gdt

typealias LottieFileType = FileExtension
