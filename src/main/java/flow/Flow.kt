package flow

/** A cold stream: each collect runs it anew and hands its values to the collector. */
interface Flow {
    suspend fun collect(collector: FlowCollector)
}

fun interface FlowCollector {
    suspend fun emit(value: Any?)
}
