/*
 * Stand-in for the Alimama ad SDK's exchange data service: one shared holder of the client info,
 * the e parameter, the pid (the slot last shown by a HandlerView) and the ref pid.
 */
package com.taobao.newxp.controller;

import com.taobao.newxp.common.info.ClientInfo;

public class ExchangeDataService {
	private static final VerInfo verInfo = new VerInfo();

	public static VerInfo getVerInfo() {
		return verInfo;
	}

	public static class VerInfo {
		private ClientInfo clientInfo;
		private String pid = "";

		public void setClientInfo(ClientInfo clientInfo) {
			this.clientInfo = clientInfo;
		}

		public String getEParam() {
			return "";
		}

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public String getRefPid() {
			return "";
		}
	}
}
