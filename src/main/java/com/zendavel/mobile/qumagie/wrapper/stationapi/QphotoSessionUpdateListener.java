/*
 * Callback interface whose single method receives a QCL_Session.
 */
package com.zendavel.mobile.qumagie.wrapper.stationapi;

import com.lanmetro.common.library.datastruct.QCL_Session;

public interface QphotoSessionUpdateListener {
   void updateSession(QCL_Session session);
}
