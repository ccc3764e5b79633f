/*
 * Reads and writes SSL certificate records in a local database through
 * SSLCertificateDatabaseManager. Cursor rows become SslCertification objects, and objects become
 * ContentValues under the columns server_uid, issuer_dn, not_after, not_before, subject_dn and
 * public_key. Each method opens its own database manager, runs one query, insert, update or
 * delete, and closes it, so no connection is held between calls. The methods are synchronized on
 * the controller instance, so they serialize only callers that share one instance.
 */
package com.lanmetro.cerificate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.sqldatabase.SSLCertificateDatabaseManager;

import java.util.ArrayList;

public class CertificateController {

    private String databaseName;
    private int databaseVersion;
    private Context context;

    public CertificateController(Context context) {
        super();
        this.context = context;
        // Every instance passes the same name and version, so separate controllers all open the
        // same named database.
        this.databaseName = "cert_db";
        this.databaseVersion = 1;
    }

    /**
     * Returns every row as an SslCertification. It returns null when the query gives no cursor and
     * an empty list when the cursor has no rows. The list is created before the row loop, so if
     * reading a row throws, the exception is logged and the rows read before it are still
     * returned. Exceptions from opening the manager or from the query itself are not caught here
     * and reach the caller.
     */
    public synchronized ArrayList<SslCertification> getCertificationListFromDB() {
        SSLCertificateDatabaseManager db = new SSLCertificateDatabaseManager(context, databaseName, null, databaseVersion);
        Cursor cursor = db.query();
        ArrayList<SslCertification> sslCertificationList = null;

        if (cursor != null) {

            try {
                sslCertificationList = new ArrayList<SslCertification>();

                if (cursor.moveToFirst()) {
                    do {
                        // Each field starts as an empty string, so a column absent from the
                        // cursor, where getColumnIndex gives -1, yields "" rather than an error.
                        String id = "", serverUid = "", IssuerDN = "", NotAfter = "", NotBefore = "", SubjectDN = "", PublicKey = "";

                        int columnIndex = cursor.getColumnIndex("_id");
                        if (columnIndex != -1) {
                            // The id is read as an int and turned into text, for example 42
                            // becomes "42".
                            id = String.valueOf(cursor.getInt(columnIndex));
                        }

                        columnIndex = cursor.getColumnIndex("server_uid");
                        if (columnIndex != -1) {
                            serverUid = cursor.getString(columnIndex);
                        }

                        columnIndex = cursor.getColumnIndex("issuer_dn");
                        if (columnIndex != -1) {
                            IssuerDN = cursor.getString(columnIndex);
                        }

                        columnIndex = cursor.getColumnIndex("not_after");
                        if (columnIndex != -1) {
                            NotAfter = cursor.getString(columnIndex);
                        }

                        columnIndex = cursor.getColumnIndex("not_before");
                        if (columnIndex != -1) {
                            NotBefore = cursor.getString(columnIndex);
                        }

                        columnIndex = cursor.getColumnIndex("subject_dn");
                        if (columnIndex != -1) {
                            SubjectDN = cursor.getString(columnIndex);
                        }

                        columnIndex = cursor.getColumnIndex("public_key");
                        if (columnIndex != -1) {
                            PublicKey = cursor.getString(columnIndex);
                        }

                        SslCertification sslCert = new SslCertification();
                        sslCert.setId(id);
                        sslCert.setServerUid(serverUid);
                        sslCert.setIssuerDN(IssuerDN);
                        sslCert.setNotAfter(NotAfter);
                        sslCert.setNotBefore(NotBefore);
                        sslCert.setSubjectDN(SubjectDN);
                        sslCert.setPublicKey(PublicKey);

                        sslCertificationList.add(sslCert);

                        // The cursor is advanced before the check, so the loop stops right after
                        // the last row; a cursor with one row runs the body once.
                        cursor.moveToNext();
                    } while (!cursor.isAfterLast());
                }
            } catch (Exception e) {
                DebugLog.log(e);
            } finally {

                // The cursor is closed in finally even when a row fails to read, and the manager
                // is closed after it.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        db.close();
        return sslCertificationList;
    }

    /**
     * Returns the certificate for one server uid. It returns null when the uid is null or empty,
     * when the query gives no cursor or no rows, or when the first row's server_uid differs from
     * the argument. Only the first row is examined.
     */
    public synchronized SslCertification getCertificationFromDB(String serverUid) {
        if (serverUid == null || serverUid.equals("")) {
            return null;
        }

        SSLCertificateDatabaseManager db = new SSLCertificateDatabaseManager(context, databaseName, null, databaseVersion);
        Cursor cursor = db.query(serverUid);
        SslCertification sslCert = null;

        if (cursor != null) {

            try {

                if (cursor.moveToFirst()) {
                    String id = "", serverUid2 = "", IssuerDN = "", NotAfter = "", NotBefore = "", SubjectDN = "", PublicKey = "";

                    int columnIndex = cursor.getColumnIndex("server_uid");
                    if (columnIndex != -1) {
                        serverUid2 = cursor.getString(columnIndex);
                    }

                    // The stored uid must equal the argument exactly. If the server_uid column is
                    // missing, serverUid2 stays "" and can never match, since empty arguments were
                    // rejected above, so null is returned.
                    if (serverUid2.equals(serverUid)) {
                        columnIndex = cursor.getColumnIndex("_id");
                        if (columnIndex != -1) {
                            // Here the id is read directly as text, while the list method reads it
                            // as an int.
                            id = cursor.getString(columnIndex);
                        }

                        columnIndex = cursor.getColumnIndex("issuer_dn");
                        if (columnIndex != -1) {
                            IssuerDN = cursor.getString(columnIndex);
                        }

                        columnIndex = cursor.getColumnIndex("not_after");
                        if (columnIndex != -1) {
                            NotAfter = cursor.getString(columnIndex);
                        }

                        columnIndex = cursor.getColumnIndex("not_before");
                        if (columnIndex != -1) {
                            NotBefore = cursor.getString(columnIndex);
                        }

                        columnIndex = cursor.getColumnIndex("subject_dn");
                        if (columnIndex != -1) {
                            SubjectDN = cursor.getString(columnIndex);
                        }

                        columnIndex = cursor.getColumnIndex("public_key");
                        if (columnIndex != -1) {
                            PublicKey = cursor.getString(columnIndex);
                        }

                        sslCert = new SslCertification();
                        sslCert.setId(id);
                        // The uid set on the result is the one read from the row, which the check
                        // above made equal to the argument.
                        sslCert.setServerUid(serverUid2);
                        sslCert.setIssuerDN(IssuerDN);
                        sslCert.setNotAfter(NotAfter);
                        sslCert.setNotBefore(NotBefore);
                        sslCert.setSubjectDN(SubjectDN);
                        sslCert.setPublicKey(PublicKey);
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
            } finally {

                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        db.close();
        return sslCert;
    }

    /**
     * Returns true whenever the delete call does not throw, without inspecting what the delete
     * did, and false only after logging an exception. The argument is not checked for null or
     * empty before it is passed on.
     */
    public synchronized boolean deleteCertificationFromDB(String server_uid) {
        try {
            SSLCertificateDatabaseManager db = new SSLCertificateDatabaseManager(context, databaseName, null, databaseVersion);
            db.delete(server_uid);
            db.close();
            return true;
        } catch (Exception e) {
            DebugLog.log(e);
            return false;
        }
    }

    /**
     * Rejects a null or empty serverUid or a null certificate with false. serverUid and
     * updateLastUpdateTime go to the manager's update unchanged, while the server_uid column value
     * comes from certification.getServerUid(), so the two can differ. The _id column is never
     * written. A true result means no exception occurred.
     */
    public synchronized boolean updateCertificateToDB(String serverUid, SslCertification certification, boolean updateLastUpdateTime) {
        if (serverUid == null || serverUid.equals("")) {
            return false;
        }

        if (certification == null) {
            return false;
        }

        try {
            ContentValues cv = new ContentValues();
            cv.put("server_uid", certification.getServerUid());
            cv.put("issuer_dn", certification.getIssuerDN());
            cv.put("not_after", certification.getNotAfter());
            cv.put("not_before", certification.getNotBefore());
            cv.put("subject_dn", certification.getSubjectDN());
            cv.put("public_key", certification.getPublicKey());

            SSLCertificateDatabaseManager db = new SSLCertificateDatabaseManager(context, databaseName, null, databaseVersion);
            db.update(cv, serverUid, updateLastUpdateTime);
            db.close();

        } catch (Exception e) {
            DebugLog.log(e);
            return false;
        }

        return true;
    }

    /**
     * Inserts a row built from the certificate's six fields. Unlike the update, it does not check
     * the certificate's server uid for null or empty. It returns false only for a null certificate
     * or after logging an exception.
     */
    public synchronized boolean newCertificateToDB(SslCertification certification) {
        if (certification == null) {
            return false;
        }

        try {
            ContentValues cv = new ContentValues();
            cv.put("server_uid", certification.getServerUid());
            cv.put("issuer_dn", certification.getIssuerDN());
            cv.put("not_after", certification.getNotAfter());
            cv.put("not_before", certification.getNotBefore());
            cv.put("subject_dn", certification.getSubjectDN());
            cv.put("public_key", certification.getPublicKey());

            SSLCertificateDatabaseManager db = new SSLCertificateDatabaseManager(context, databaseName, null, databaseVersion);
            db.insert(cv);
            db.close();

        } catch (Exception e) {
            DebugLog.log(e);
            return false;
        }
        return true;
    }
}
