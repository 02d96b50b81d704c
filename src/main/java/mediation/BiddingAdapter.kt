/*
 * Pairs a bidding ad object with the cpm it bid, which getCpm reads but nothing can change.
 */
package mediation

import com.qq.e.comm.pi.IBidding

/** Client bidding of a GDT ad: on a win (DispatchTask 1) the ad is told the cpm as an Int. */
class BiddingAdapter(@JvmField val ad: IBidding, private val cpm: Double) {
    fun getCpm(): Double = cpm
}
