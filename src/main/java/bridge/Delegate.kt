package bridge

/** Marks an object whose role is chosen by a kind and served through a target it holds. */
interface Delegate
