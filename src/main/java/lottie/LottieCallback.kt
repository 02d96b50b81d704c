package lottie

/** Marks an object that takes part in loading Lottie compositions. */
interface LottieCallback
