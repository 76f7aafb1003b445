/* Stand-in for the Alimama ad SDK's info provider: gives a new instance of the class asked for. */
package com.taobao.newxp.common.info;

public class InfoProvider {
	public static <T> T get(Class<T> cls) throws ReflectiveOperationException {
		return cls.newInstance();
	}
}
