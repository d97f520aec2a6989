// Stand-in for the ad SDK's public API (outside code): a biddable ad.
package com.qq.e.comm.pi;

public interface IBidding {
}
