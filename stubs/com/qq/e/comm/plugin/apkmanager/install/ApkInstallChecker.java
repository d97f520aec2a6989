// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the same install check under the name some callers use.
package com.qq.e.comm.plugin.apkmanager.install;

public class ApkInstallChecker extends InstalledAppChecker {
}
