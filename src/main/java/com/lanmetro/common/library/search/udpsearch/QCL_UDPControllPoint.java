/*
 * Exposes the UDP device search through a subclass whose overrides only call the base methods, so
 * all behavior, and the shared static socket and device list, come from the base class. It also
 * redeclares the port constants, with the same values, under its own name.
 */
package com.lanmetro.common.library.search.udpsearch;

import java.net.SocketException;
import java.util.ArrayList;

public class QCL_UDPControllPoint extends QCL_UDPBaseControl
{
	/**
	 * Hides the base constant of the same name and value.
	 */
	public static final int DEFAULT_WEB_PORT 				 = 80;
	public static final int DEFAULT_WEB_SECURE_PORT 		 = 8081;
	public static final int DEFAULT_SYSTEM_PORT 			 = QCL_UDPBaseControl.DEFAULT_SYSTEM_PORT;
	public static final int DEFAULT_SYSTEM_SECURE_PORT		 = QCL_UDPBaseControl.DEFAULT_SYSTEM_SECURE_PORT;
	
	public QCL_UDPControllPoint() {

	}
	
	@Override
	public void start() throws SocketException {    
		super.start();
	}
	
	@Override
	public void stop() {
		super.stop();
	}

	@Override
	public void asyncStart(final QCL_PacketReceivedEvent event){
		super.asyncStart(event);
	}
	
	@Override
	public void asyncStartEx(final QCL_PacketReceivedEvent event) throws SocketException {
		super.asyncStartEx(event);
	}
	
	@Override
	public void asyncStop() {
		super.asyncStop();
	}
	
	@Override
	public ArrayList<QCL_ServerDeviceItem> getDeviceList(){
		return super.getDeviceList();
	}
}
