package tuples

class KeyValue(@JvmField val key: String, @JvmField val value: Any?)
