/*
 * Builds a connection item for an IP and route type, using the server's user-input internal port
 * on LAN or its external port otherwise.
 */
package com.lanmetro.common.library.datastruct;

public class QCL_LoginUtil {
	public static QCL_IPInfoItem getConnetItem(QCL_Server server, String url, String ip, boolean isOneTry, int type,
			boolean isLAN) {

		QCL_IPInfoItem connect_item;

		if (isLAN) {
			connect_item = new QCL_IPInfoItem(ip, server.getUserInputInternalPort(), -1, type,
					QCL_IPInfoItem.InternalPort, isOneTry, true);
		} else {
			connect_item = new QCL_IPInfoItem(ip, server.getUserInputExternalPort(), -1, type,
					QCL_IPInfoItem.ExternalPort, isOneTry, true);
		}


		return connect_item;
	}
}
