/*
 * Checks TLS server certificates and host names for both HttpsURLConnection and OkHttp clients,
 * through one shared verify state. During the handshake, checkServerTrusted runs the platform CA
 * check and may store the leaf certificate or fall back to a stored one for serverId. It then sets
 * verifyStatus and rebuilds commonNameList from the leaf's CN and subject alternative names. The
 * hostname verifier runs after the handshake and reads both fields, so its answer depends on the
 * last handshake made through this instance.
 */
package com.lanmetro.util;

import android.content.Context;
import android.util.Log;

import com.lanmetro.cerificate.CertificateHelper;
import com.lanmetro.cerificate.SslCertification;
import com.lanmetro.debugtools.DebugLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1UTF8String;

public class HttpRequestSSLUtil implements X509TrustManager {

	public static final String DEFAULT_COMMANDSSL = "https://127.0.0.1/";
	public static final int DEFAULT_TIMEOUT = 6000;
	public static final int STATE_RESULT_OK = 1;
	public static final int STATE_RESULT_ERROR = 2;
	public static final int STATE_NETWORK_DISCONNECTED = 3;
	public static final int STATE_CONNECTION_TIMEOUT = 4;
	public static final int STATE_UNEXCEPTED_EXCEPTION = 8;

	// Certificate verify states
	public static final int STATE_VERIFY_NONE = 0;
	/**
	 * CERTIFICATE_VALID makes the hostname verifier require a name match, while WHITE_LIST and
	 * NONE make it accept any host.
	 */
	public static final int STATE_VERIFY_CERTIFICATE_VALID = 1;
	public static final int STATE_VERIFY_WHITE_LIST = 2;
	public static final int STATE_VERIFY_FAIL = 3;

	private Context context = null;

	private TrustManager[] trustManager = null;
	/**
	 * Starts at FAIL, so the hostname verifier rejects every host until a handshake or
	 * setVerifierState changes it.
	 */
	private int verifyStatus = STATE_VERIFY_FAIL;

	/**
	 * When true and serverId is non-empty, each handshake stores the leaf certificate's details
	 * under serverId and sets WHITE_LIST; it also skips the final status choice in
	 * checkServerTrusted.
	 */
	private boolean keepCertificate = false;

	/**
	 * Key for stored certificates; checkChain looks it up to accept chains the platform rejects.
	 */
	private String serverId = "";

	/**
	 * Maps each accepted name to itself; it is cleared and refilled on every handshake that is not
	 * in NONE state.
	 */
	private HashMap<String, String> commonNameList = new HashMap<String, String>();

	public HttpRequestSSLUtil(Context context, String serverId) {
		this(context, serverId, false);
	}

	/**
	 * A null context leaves the field null, and that null is what gets passed to
	 * CertificateHelper.addCertification.
	 */
	public HttpRequestSSLUtil(Context context, String serverId,
			boolean keepCertificate) {

		if (context != null)
			this.context = context;

		this.keepCertificate = keepCertificate;

		this.serverId = serverId;
	}

	public HttpRequestSSLUtil(Context context) {
		this(context, "", false);
	}

	/**
	 * Accepts an exact case-insensitive match, or a "*." wildcard covering exactly one label; with
	 * "*.example.com", "api.example.com" has its first dot at 3 = 15-11-1 and matches, while
	 * "a.b.example.com" has it at 1 and does not. An empty list or null host gives false.
	 */
	private boolean isValidHostName(String hostName) {
		if (commonNameList == null || commonNameList.size() == 0
				|| hostName == null) {
			return false;
		}
		hostName = hostName.toLowerCase();
		Object[] keys = commonNameList.keySet().toArray();
		String validName;
		for (Object cn : keys) {
			validName = commonNameList.get(cn);

			if (validName.equalsIgnoreCase(hostName)) {
				return true;
			}

			if (validName.startsWith("*.")) {
				validName = validName.substring(2).toLowerCase();
				if (hostName.endsWith("." + validName)
						&& hostName.indexOf('.') == hostName.length() - validName.length() - 1) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The verifier reads verifyStatus when verify is called, not when it is created, so it follows
	 * the result of the handshake just done; FAIL or any unknown value rejects.
	 */
	public HostnameVerifier createHostNameVerifier() {
		return new HostnameVerifier() {
			@Override
			public boolean verify(String hostName, SSLSession session) {
				if (verifyStatus == STATE_VERIFY_WHITE_LIST) {
					return true;
				}

				if (verifyStatus == STATE_VERIFY_NONE) {
					return true;
				}

				if (verifyStatus == STATE_VERIFY_CERTIFICATE_VALID) {
					if (isValidHostName(hostName))
						return true;
					else
						return false;
				}

				else
					return false;
			}
		};
	}

	public void setConnectionInfo(HttpsURLConnection connection) {
		if (connection != null)
			connection.setHostnameVerifier(createHostNameVerifier());

		// Created once and reused, so every SSLContext built here trusts through this same
		// instance and shares its state.
		if (trustManager == null) {
			trustManager = new TrustManager[] { this };
		}

		SSLContext sslContext = null;
		try {
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustManager, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			DebugLog.log(e);
		} catch (KeyManagementException e) {
			DebugLog.log(e);
		}

		if (connection != null)
			connection.setSSLSocketFactory(sslContext.getSocketFactory());
	}

	/**
	 * Only logs and throws nothing.
	 */
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		DebugLog.log(" checkClientTrusted() called");
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {

		// NONE returns before commonNameList is rebuilt, so names from an earlier handshake stay
		// in place.
		if (verifyStatus == STATE_VERIFY_NONE) {
			return;
		}

		if (chain == null) {
			verifyStatus = STATE_VERIFY_FAIL;
			throw new IllegalArgumentException(
					"checkServerTrusted: X509Certificate array is null");
		}

		if (keepCertificate && serverId != null && !serverId.isEmpty()) {
			SslCertification certification = new SslCertification();
			certification.setServerUid(serverId);
			certification.setIssuerDN(chain[0].getIssuerDN().toString());
			certification.setNotAfter(chain[0].getNotAfter().toString());
			certification.setNotBefore(chain[0].getNotBefore().toString());
			certification.setPublicKey(chain[0].getPublicKey().toString());
			certification.setSubjectDN(chain[0].getSubjectDN().toString());
			CertificateHelper.addCertification(serverId, certification, context);

			// May still be overwritten below: a CA store failure other than CertificateException
			// sets FAIL.
			verifyStatus = STATE_VERIFY_WHITE_LIST;
		}

		// Cleared so names from a previous server cannot match this one.
		if (commonNameList != null)
			commonNameList.clear();
		else
			commonNameList = new HashMap<String, String>();

		// For "CN=host.example.com, O=Org", the text after "CN=" is cut at the first comma,
		// leaving "host.example.com".
		String subjectName = chain[0].getSubjectDN().toString();
		int pos;
		if (subjectName != null && !subjectName.isEmpty()) {
			pos = subjectName.indexOf("CN=");
			if (pos >= 0) {
				subjectName = subjectName.substring(pos + 3);
				pos = subjectName.indexOf(",");
				if (pos >= 0) {
					subjectName = subjectName.substring(0, pos);
				}
				commonNameList.put(subjectName, subjectName);
			}
		}

		List<String> altNames = getSubjectAlternativeNames(chain[0]);
		if (altNames != null && altNames.size() > 0) {
			for (int i = 0; i < altNames.size(); i++) {
				// Skips names already present, such as a SAN equal to the CN.
				if (commonNameList.get(altNames.get(i)) == null) {
					commonNameList.put(altNames.get(i), altNames.get(i));
				}
			}
		}

		if( chain.length <= 0 ) {
			verifyStatus = STATE_VERIFY_FAIL;
			throw new IllegalArgumentException(
					"checkServerTrusted: X509Certificate is empty");
		}

		// Checks the chain against the Android CA store; every trust manager from the factory must
		// accept it.
		try {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory
					.getInstance("X509");
			KeyStore ks;
			try {
				ks = KeyStore.getInstance("AndroidCAStore");
				ks.load(null, null);
			} catch (KeyStoreException | IOException | NoSuchAlgorithmException e) {
				// Wrapped so the generic catch below turns a key store failure into FAIL plus a
				// CertificateException.
				throw new RuntimeException(e);
			}

			trustManagerFactory.init(ks);

			for (TrustManager trustManager : trustManagerFactory
					.getTrustManagers()) {
				((X509TrustManager) trustManager).checkServerTrusted(chain,
						authType);
			}
		} catch (CertificateException e) {
			// A chain the platform rejects is still accepted with WHITE_LIST when a certificate is
			// stored for serverId; the return skips the status choice below.
			if( checkChain( chain ) )
				verifyStatus = STATE_VERIFY_WHITE_LIST;
			else {
				verifyStatus = STATE_VERIFY_FAIL;
				DebugLog.log(e);
				throw new CertificateException(e);
			}
			return;
		} catch (Exception e) {
			verifyStatus = STATE_VERIFY_FAIL;
			DebugLog.log(e);
			throw new CertificateException(e);
		}

		// With keepCertificate true, the status stays as set above; if serverId is empty it keeps
		// its earlier value, for example FAIL on the first handshake.
		if (!keepCertificate) {
			if( checkChain( chain ) )
				verifyStatus = STATE_VERIFY_WHITE_LIST;
			else
				verifyStatus = STATE_VERIFY_CERTIFICATE_VALID;
		}

	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// Returns an empty array, so no issuer hints are sent to the peer.
		return new X509Certificate[0];
	}

	/**
	 * NONE makes checkServerTrusted return at once and the hostname verifier accept any host;
	 * values other than the four constants make the verifier reject.
	 */
	public void setVerifierState(int state) {
		verifyStatus = state;
	}

	/**
	 * Collects names of SAN type 0 (otherName) and 2 (DNS). Per the X509Certificate API, DNS
	 * values arrive as String, and otherName values arrive as DER bytes that are decoded to their
	 * UTF-8 string. An entry that fails to decode is logged and skipped.
	 */
	@SuppressWarnings({ "unchecked" })
	private List<String> getSubjectAlternativeNames(X509Certificate cert) {
		List<String> result = new ArrayList<String>();

		try {

			Collection<List<?>> entries = (Collection<List<?>>) cert
					.getSubjectAlternativeNames();

			if (entries == null) {
				return Collections.emptyList();
			}

			for (List<?> entry : entries) {

				// Get the ojbect type integer
				Integer type = (Integer) entry.get(0);

				// Check for SAN of Other Name (0) or DNS (2)
				if (type != 0 && type != 2) {
					// Other SAN types, such as IP addresses, add nothing, so such hosts can only
					// match through the CN.
					Log.d("SSL", "SubjectAltName of invalid type found");
				} else {
					ASN1InputStream decoder = null;

					try {
						// Get the bytes from the object and decode them
						if (entry.toArray()[1] instanceof byte[])
							decoder = new ASN1InputStream(
									(byte[]) entry.toArray()[1]);
						else if (entry.toArray()[1] instanceof String)
							result.add((String) entry.toArray()[1]);

						// Reached after a String value was already added, or when the value is
						// neither String nor bytes.
						if (decoder == null)
							continue;

						ASN1Sequence sequence = (ASN1Sequence) decoder.readObject();

						// The UTF-8 value is wrapped in two tagged objects after the type id
						ASN1TaggedObject taggedObj = (ASN1TaggedObject) ((ASN1TaggedObject) sequence
								.getObjectAt(1)).getBaseObject();
						result.add(((ASN1UTF8String) taggedObj.getBaseObject())
								.getString());

					} catch (UnsupportedEncodingException e) {
						Log.d("SSL",
								"Error decoding subjectAltName"
										+ e.getLocalizedMessage());
					} catch (Exception e) {

						Log.d("SSL",
								"Error decoding subjectAltName"
										+ e.getLocalizedMessage());
					}
				}
			}
		} catch (CertificateParsingException e) {
			// The parse exception comes from getSubjectAlternativeNames itself, so the list
			// returned here is empty.
			Log.d("SSL",
					"Error parsing SubjectAltName in certificate: \r\nerror: "
							+ e.getLocalizedMessage());
		}
		return result;
	}

	/**
	 * The result depends only on whether CertificateHelper returns a stored record for serverId.
	 */
	private boolean checkChain(X509Certificate[] chain) {
		return CertificateHelper.getCertification(serverId) != null;
	}

	/**
	 * Same handling for OkHttp: the inline verifier applies the same state rules, and
	 * trustManager[0], which is this instance, is passed as the trust manager. A null builder
	 * still builds a context but applies nothing.
	 */
	public void setConnectionInfo(OkHttpClient.Builder builder) {
		if (builder != null) {
			builder.hostnameVerifier(new HostnameVerifier() {
				@Override
				public boolean verify(String hostName, SSLSession session) {
					if (verifyStatus == STATE_VERIFY_WHITE_LIST) {
						return true;
					}

					if (verifyStatus == STATE_VERIFY_NONE) {
						return true;
					}

					if (verifyStatus == STATE_VERIFY_CERTIFICATE_VALID) {
						if (isValidHostName(hostName))
							return true;
						else
							return false;
					}

					else
						return false;
				}
			});
		}

		if (trustManager == null) {
			trustManager = new TrustManager[] { this };
		}

		SSLContext sslContext = null;
		try {
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustManager, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			DebugLog.log(e);
		} catch (KeyManagementException e) {
			DebugLog.log(e);
		}

		if (builder != null)
			builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManager[0]);
	}
}
