package ih

import java.util.concurrent.CancellationException

/** Thrown by a collector to stop a flow once it has what it needs; [owner] is that collector. */
class a_2(@JvmField @Transient val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
