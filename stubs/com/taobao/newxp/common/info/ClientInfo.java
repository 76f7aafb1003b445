/* Stand-in for the Alimama ad SDK's client info: a holder with nothing the app reads. */
package com.taobao.newxp.common.info;

public class ClientInfo {
}
