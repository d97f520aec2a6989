// Stand-in for the ad SDK's marker type that the game activity implements (outside code; no members).
package com.qq.e.base;

public interface IStart {
}
