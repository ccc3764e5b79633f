/*
 * Keeps a process-wide in-memory map from server uid to SslCertification and mirrors additions and
 * removals into the certificate database, using a new CertificateController for each call.
 * loadCertificateFromDB refills the map from the stored rows, and getCertification reads only from
 * the map. addCertification, addWhiteList and removeCertification change the map first and then
 * the database. The context set through setContext is used whenever a caller passes null, so it
 * should be set before such calls.
 */
package com.lanmetro.cerificate;

import android.content.Context;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class CertificateHelper {
    // create hash map.
    private static ConcurrentHashMap<String,SslCertification> mServerUidToCertificateMap =new ConcurrentHashMap<String,SslCertification>();  	// key:server uid, value:SSLCertification

    /**
     * Fallback context for database access when a caller passes null; it holds whatever was last
     * passed to setContext.
     */
    private static Context appcontext;


    /**
     * Empties the map before reading, so during a reload other threads can see it empty or only
     * partly filled. Returns true only when at least one row was loaded. When the controller
     * returns null or no rows, the map is left empty and false is returned.
     */
    public static boolean loadCertificateFromDB(Context context){
        if(mServerUidToCertificateMap == null){
            mServerUidToCertificateMap =new ConcurrentHashMap<String,SslCertification>();
        }else{
            mServerUidToCertificateMap.clear();
        }

        CertificateController cc;
        if(context == null){
            cc = new CertificateController(appcontext);
        }else{
            cc = new CertificateController(context);
        }

        ArrayList<SslCertification> tmpSslCertificationList = cc.getCertificationListFromDB();
        if (tmpSslCertificationList!=null   && tmpSslCertificationList.size() > 0) {
            for(int i=0; i < tmpSslCertificationList.size(); i++){
                // Each row is copied into a new object without its id, so cached entries carry no
                // database id.
                SslCertification cert=new SslCertification();
                // The server uid is set on the entry, as for entries added at runtime. The map key
                // is also the server uid, so a later row with the same uid replaces an earlier
                // one.
                cert.setServerUid(tmpSslCertificationList.get(i).getServerUid());
                cert.setIssuerDN(tmpSslCertificationList.get(i).getIssuerDN());
                cert.setNotAfter(tmpSslCertificationList.get(i).getNotAfter());
                cert.setNotBefore(tmpSslCertificationList.get(i).getNotBefore());
                cert.setPublicKey(tmpSslCertificationList.get(i).getPublicKey());
                cert.setSubjectDN(tmpSslCertificationList.get(i).getSubjectDN());

                mServerUidToCertificateMap.put(tmpSslCertificationList.get(i).getServerUid(),cert);
            }
            return true;
        }else{
            DebugLog.log("loadCertificateFromDB: db size: 0 ");
        }
        return false;
    }

    /**
     * Reads only the in-memory map, so a certificate that is stored but not yet loaded or added
     * gives null, as does a null or empty uid.
     */
    public static SslCertification getCertification(String server_uid){
        SslCertification certificationItem=null;
        try {
            if(server_uid==null || server_uid.isEmpty() || mServerUidToCertificateMap==null){
                return certificationItem;
            }
            certificationItem=mServerUidToCertificateMap.get(server_uid);
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return certificationItem;
    }

    /**
     * Adds the entry to the map and writes it to the database only when the uid was not already
     * present; an existing entry is kept and the database is left untouched. The database row
     * takes its uid from certificationItem.getServerUid(), not from the server_uid argument used
     * as the map key.
     */
    public static Boolean addCertification(String server_uid, SslCertification certificationItem, Context context){
        Boolean isChanged=false;
        try {
            if(server_uid==null || server_uid.isEmpty() || mServerUidToCertificateMap==null || certificationItem==null){
                return isChanged;
            }

            // The check and the put are one atomic step, so only one concurrent caller inserts.
            if(null==  mServerUidToCertificateMap.putIfAbsent(server_uid,certificationItem)){
                newCertificationToDB(server_uid, certificationItem,context);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return isChanged;
    }

    /**
     * Removes the uid from the map and then deletes the database row, so the database delete runs
     * even when the uid was not cached.
     */
    public static Boolean removeCertification(String server_uid, Context context){
        Boolean isChanged=false;
        try {
            if(server_uid==null || server_uid.isEmpty() || mServerUidToCertificateMap==null){
                return isChanged;
            }

            mServerUidToCertificateMap.remove(server_uid); //If non-existed, do nothing.
            deleteCertificationFromDB(server_uid,context);
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return isChanged;
    }

    /**
     * A null context falls back to appcontext; the controller inserts whatever uid the item itself
     * holds.
     */
    private static void newCertificationToDB(String server_uid, SslCertification certificationItem, Context context){
        if(context == null){
            CertificateController cc = new CertificateController(appcontext);
            cc.newCertificateToDB(certificationItem);
        }else{
            CertificateController cc = new CertificateController(context);
            cc.newCertificateToDB(certificationItem);
        }
    }

    /**
     * A null context falls back to appcontext, as for inserts.
     */
    private static void deleteCertificationFromDB(String server_uid, Context context){
        if(context == null){
            CertificateController cc = new CertificateController(appcontext);
            cc.deleteCertificationFromDB(server_uid);
        }else{
            CertificateController cc = new CertificateController(context);
            cc.deleteCertificationFromDB(server_uid);
        }
    }

    public static Context getContext() {
        return appcontext;
    }

    public static void setContext(Context context) {
        appcontext = context;
    }

    /**
     * Registers the uid with a certificate that has only its server uid set here. A uid already in
     * the map is left as it is. This always uses appcontext for the database write.
     */
    public static void addWhiteList(String server_uid) {
        if(server_uid!=null && !server_uid.isEmpty()) {
            SslCertification certificationItem = new SslCertification();
            certificationItem.setServerUid(server_uid);
            CertificateHelper.addCertification(server_uid, certificationItem,appcontext);
        }
    }
}
