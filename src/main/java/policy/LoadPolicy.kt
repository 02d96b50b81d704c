package policy

/** How a load is made: a mode and its flags. */
class LoadPolicy(@JvmField val mode: Int, @JvmField val flags: Byte)
