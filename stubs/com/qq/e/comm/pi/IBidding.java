// Stand-in for the GDT ad SDK's IBidding: a bidding ad told the winning price (ad service, not rebuilt)
package com.qq.e.comm.pi;

public interface IBidding {
    void sendWinNotification(int price);
}
