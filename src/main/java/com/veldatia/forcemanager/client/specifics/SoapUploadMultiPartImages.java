/*
 * Sends files to remote endpoints over HttpURLConnection in two ways. One is a multipart form post
 * to the upload endpoint from SoapMethod, with session and entity data in a query string built by
 * getParams. The other is a raw PUT of a stream to a given URL through getResponseData, which
 * reports connection, progress and completion to a Callback.DocumentUpload. getBytes reads a whole
 * stream into memory and serves both paths. Every public upload first checks
 * Util.isDataConnectionEnabled and returns an empty string when there is no data connection. Reply
 * lines are joined without separators, so line breaks in the server reply are lost.
 */
package com.veldatia.forcemanager.client.specifics;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.CameraManagement;
import com.veldatia.forcemanager.managers.CrashImpl;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.ImageManagerFM;
import com.veldatia.forcemanager.ndk.FMEncript;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.SSLException;

public class SoapUploadMultiPartImages {

    private static String getMessage(SSLException exception, String implementationusername) {
        return "--- URL Info --2-" + implementationusername + "\n;soapAction: SoapUploadMultiPartImages\nexception: " + exception;
    }

    /**
     * Loads the image at urlOriginal, rotates it through CameraManagement, scales it with resize
     * to 300 by 300 and JPEG-compresses it at the quality from Settings. It then sends the image
     * as the single part, named uploadedfile, of a multipart body. Returns the joined reply lines.
     * It returns "" with no data connection, when rotation throws, or when the failure happened
     * before conn was assigned. Other failures while building or sending are only logged, and the
     * reply is still read.
     */
    static public String doPictureMultiPart(Context context, String urlOriginal, String entity, long entityId) {
        String stringResponse = "";
        HttpURLConnection conn = null;
        if (Util.isDataConnectionEnabled(context)) {

            try {
                // getParams is called with mainPicture true, so the query carries mainpicture=1;
                // if getParams fails it returns "" and the URL ends in a bare question mark.
                URL url = new URL(SoapMethod.getEndpointUploadFileToS3(context) + "?" +
                        getParams(context, entity, entityId, true));
                Bitmap bmp = ImageManagerFM.loadImageFromUri(urlOriginal);
                // A failed rotation ends the call before any connection exists, so nothing is sent
                // and no reply is read.
                try {
                    bmp = CameraManagement.rotateImage(bmp, Uri.parse(urlOriginal));
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }

                Bitmap imagen = com.veldatia.forcemanager.managers.ImageManagerFM.resize(bmp, 300, 300);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                imagen.compress(Bitmap.CompressFormat.JPEG, Settings.getImageQuality(context), bos);

                // The boundary must match the one declared in the Content-Type header below: each
                // part opens with two hyphens plus the boundary, and the body closes with the
                // boundary followed by two more hyphens.
                String lineEnd = "\r\n";
                String twoHyphens = "--";
                String boundary = "*****";
                // Chunks are at most 100 * 1024 = 102400 bytes; a 250000-byte JPEG goes out as
                // 102400, 102400 and then 45200 bytes.
                int buffer_size = 100 * 1024;
                byte[] byteArray = bos.toByteArray();
                InputStream fileInputStream = new ByteArrayInputStream(byteArray);

                conn = UtilsFunctions.getConnection(url);
                // Setup failures are only logged; the code still goes on to open the output stream
                // on the same connection.
                try {
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                } catch (Exception ex) {
                    Log.e("Debug", "error: " + ex.getMessage(), ex);
                }

                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                dos.writeBytes(twoHyphens + boundary + lineEnd);
                // The part header has a URL-encoded fixed file name and device_guid 0. The lone
                // lineEnd written next is the blank line that separates the header from the JPEG
                // bytes.
                dos.writeBytes("Content-Disposition: form-data; name=\"" + "uploadedfile" + "\";"
                        + "filename=\"" + URLEncoder.encode("ImagenPerfil", "UTF-8") + "\";"
                        + "device_guid=\"0\"" + "\r\n");
                dos.writeBytes(lineEnd);
                // On a ByteArrayInputStream, available() is the count of unread bytes, so this is
                // the image size capped at the chunk size. For an empty image bufferSize is 0, the
                // read returns 0 and the loop writes nothing.
                int bufferSize = Math.min(fileInputStream.available(), buffer_size);
                byte[] buffer = new byte[bufferSize];
                int bytesRead;
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                int bytesAvailable = bufferSize;
                // A ByteArrayInputStream fills the requested length whenever that many bytes
                // remain, so writing bufferSize bytes matches what the preceding read returned.
                while (bytesRead > 0) {
                    dos.write(buffer, 0, bufferSize);
                    bytesAvailable = fileInputStream.available();
                    bufferSize = Math.min(bytesAvailable, buffer_size);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                    dos.flush();
                }
                // Under the multipart format the CRLF before the closing delimiter belongs to that
                // delimiter, so the image data ends just before it.
                dos.writeBytes(lineEnd);
                dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
                fileInputStream.close();
                dos.flush();
                dos.close();
            } catch (SSLException soapFault) {
                CrashImpl.logException(new Exception("User|Implementation: "
                        + Settings.getUserId(context) + "|"
                        + Settings.getUserImplementationId(context)
                        + "\n;soapAction: SoapUploadMultiPartImages\nexception: "
                        + soapFault.getMessage()));
            } catch (Exception ex) {
                Log.e("Debug", "error: " + ex.getMessage(), ex);
            }

            // conn is still null only when the URL, the image work or getConnection threw before
            // it was assigned; the empty response is returned then.
            if (conn == null) return stringResponse;
            try {
                // An IOException while reading is logged and the lines read so far are returned;
                // the finally block disconnects in every case.
                DataInputStream inStream = new DataInputStream(conn.getInputStream());
                String str;
                while ((str = inStream.readLine()) != null) {
                    DebugLog.e("Debug", "Server Response " + str);
                    stringResponse += str;
                }
                inStream.close();

            } catch (IOException ioex) {
                DebugLog.e("Debug", "error: " + ioex.getMessage(), ioex);
            } finally {
                conn.disconnect();
            }
        }
        return stringResponse;

    }

    /**
     * Uploads the image file at imagePath as a multipart body with its name and device guid.
     * Returns the reply lines joined together, or "" when there is no data connection.
     */
    static public String doMultiPart(Context context, String imagePath, String fileName, long entityId, int entityType, String uuid) throws IOException, java.security.GeneralSecurityException {
        String stringResponse = "";
        if (!Util.isDataConnectionEnabled(context)) return stringResponse;
        // The entity name comes from ForceManagerEntityManager.getB4EntityName for entityType, and
        // mainPicture is false, so no mainpicture flag is sent.
        URL url = new URL(SoapMethod.getEndpointUploadFileToS3(context) + "?"
                + getParams(context, ForceManagerEntityManager.getB4EntityName(entityType), entityId, false));
        HttpURLConnection conn = UtilsFunctions.getConnection(url);
        try {
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Connection", "Keep-Alive");
            // The literal boundary ***** must match the one written into the body below.
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // Header and blank line go out in one write; the file name is URL-encoded but uuid is
            // inserted exactly as given.
            dos.writeBytes("--*****\r\nContent-Disposition: form-data; name=\"uploadedfile\";filename=\""
                    + URLEncoder.encode(fileName, "UTF-8") + "\";device_guid=\"" + uuid + "\"\r\n\r\n");
            // The whole file is loaded into memory by getBytes before writing, and the
            // FileInputStream is closed even if reading or writing throws.
            FileInputStream fis = new FileInputStream(imagePath);
            try {
                dos.write(getBytes(fis));
            } finally {
                fis.close();
            }
            dos.writeBytes("\r\n--*****--\r\n");
            dos.close();
            // Unlike doPictureMultiPart, failures here propagate to the caller as IOException,
            // while finally still disconnects.
            DataInputStream inStream = new DataInputStream(conn.getInputStream());
            String str;
            while ((str = inStream.readLine()) != null) {
                stringResponse += str;
            }
            inStream.close();
        } finally {
            conn.disconnect();
        }
        return stringResponse;
    }

    /**
     * Returns all remaining bytes of the stream and leaves it open. For a ByteArrayInputStream,
     * available() is the unread count and one read fills the array. Other streams are copied into
     * a growing buffer in reads of up to 1024 bytes until read returns -1. A 2500-byte file takes
     * three reads if each returns as much as asked: 1024, 1024 and 452.
     */
    public static byte[] getBytes(InputStream inputStream) throws IOException {

        if (inputStream instanceof ByteArrayInputStream) {
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer, 0, size);
            return buffer;
        }

        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len;
        while ((len = inputStream.read(buffer, 0, bufferSize)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Builds the query string for the upload endpoint. The FMEncript key, auth hash, user name,
     * client version, local time and device token are URL-encoded, while entity and entityId are
     * appended as given. mainPicture adds mainpicture=1, and enabled impersonation adds
     * impersonateUser. Any exception is logged through CrashImpl and yields "", so the caller then
     * sends a URL with an empty query.
     */
    private static String getParams(Context context, String entity, Long entityId, boolean mainPicture) {
        try {
            FMEncript fmEncript = new FMEncript();

            String params = "idnode=-1";
            params += "&key=" + encodeParam(fmEncript.generateKeyJava());
            params += "&userkey=" + encodeParam(Settings.getAuthHashExternalOverAuthHash(context));
            params += "&strcellphonenumber=" + encodeParam(Settings.getUserName(context));
            params += "&intdevicetype=2";
            params += "&strclientversion=" + encodeParam("4.5.2");
            params += "&strlocaltime=" + encodeParam(SoapMethod.generateLocalTime().toString());
            params += "&entity=" + entity;
            params += "&entityid=" + entityId;

            params += "&devicetoken=" + encodeParam(Settings.getDeviceIdToken(context));

            if (mainPicture) params += "&mainpicture=1";
            if (Settings.getImpersonalEnabled(context)) {
                params += "&impersonateUser=" + encodeParam(Settings.getImpersonalUsername(context));
            }

            return params;
        } catch (Exception e) {
            CrashImpl.logException(new Exception("CAMCARD - preparando peticion 2" + e.getMessage()));
        }
        return "";
    }

    /**
     * A null value makes URLEncoder throw, which getParams catches and turns into an empty query.
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }

    /**
     * Opens the content behind uri through the ContentResolver and PUTs it to urlOriginal via
     * getResponseData. It then calls completion with success true only when the reply is exactly
     * "ok", and the exception it passes carries the reply text even on success. Returns the reply.
     * With no data connection it returns "" and never calls the callback. A failure to open the
     * stream or parse the URL is thrown to the caller.
     */
    public static String uploadDocumentToAmazon(Context context, String urlOriginal, Uri uri, Callback.DocumentUpload callback) throws Exception {
        if(Util.isDataConnectionEnabled(context)) {
            InputStream fileInputStream = context.getContentResolver().openInputStream(uri);
            URL url = new URL(urlOriginal);

            String stringResponse = getResponseData(context, url, callback, fileInputStream);
            callback.completion("ok".equals(stringResponse), new Exception(stringResponse));
            return stringResponse;
        } else {
            return "";
        }
    }

    /**
     * Sends the stream as a PUT body with an empty Content-Type. It calls onConnected before
     * configuring the connection and onProgressChanged after each chunk, then reads the reply.
     * Exceptions while sending are only printed. The input stream is closed in finally in every
     * case.
     */
    private static String getResponseData(Context context, URL url, Callback.DocumentUpload callback, InputStream fileInputStream) {
        HttpURLConnection conn = null;
        try {
            conn = UtilsFunctions.getConnection(url);
            callback.onConnected(conn);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("PUT");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "");

            // The stream is read fully first so the body length can be declared up front, because
            // writing a different number of bytes makes the request fail.
            byte[] data = getBytes(fileInputStream);
            fileInputStream.close();
            fileInputStream = new ByteArrayInputStream(data);
            int totalBytes = data.length;
            conn.setFixedLengthStreamingMode(totalBytes);

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

			// Chunks are at most 102400 bytes, and each write uses bytesRead, so a short last
			// chunk is written with its exact length.
			int buffer_size = 100 * 1024;
			int bufferSize = Math.min(totalBytes, buffer_size);
			byte[] buffer = new byte[bufferSize];

            int currentProgress = 0;
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            while (bytesRead > 0) {
                dos.write(buffer, 0, bytesRead);
                currentProgress += bytesRead;

                // Progress is a percentage of totalBytes. A 250000-byte body reports 40 after the
                // first 102400-byte chunk (40.96 truncated), then 81, then 100. A zero-length body
                // never enters the loop, so no progress is reported.
                callback.onProgressChanged((int) (currentProgress * 100.0f / totalBytes), totalBytes);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }
            fileInputStream.close();
			dos.flush();
			dos.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing again is harmless for a stream already closed above, and it covers the
                // case where sending threw partway.
                fileInputStream.close();
            } catch (IOException ignored) {
            }
        }
        // The result starts as "ok" and every reply line is appended, so it stays exactly "ok"
        // only when the reply body has no lines; an SSL or IO failure while reading replaces it
        // with the exception message.
        String stringResponse = "ok";
        try {
            DataInputStream inStream = new DataInputStream(conn.getInputStream());
            String str;
            while ((str = inStream.readLine()) != null) {
                DebugLog.e("Debug", "Server Response " + str);
                stringResponse += str;
            }
            inStream.close();
        } catch (SSLException soapFault) {
            CrashImpl.logException(new Exception("User|Implementation: "
                    + Settings.getUserId(context) + "|"
                    + Settings.getUserImplementationId(context)
                    + "\n;soapAction: SoapUploadMultiPartImages\nexception: "
                    + soapFault.getMessage()));
            stringResponse = soapFault.getMessage();
        } catch (IOException ioex) {
            stringResponse = ioex.getMessage();
        } finally {
            conn.disconnect();
        }
        return stringResponse;
    }

    /**
     * Follows the same path as uploadDocumentToAmazon, but reads the body from the file at the
     * path in parentFolder; a missing file throws FileNotFoundException to the caller before any
     * connection is made.
     */
    public static String uploadFileToAmazon(Context context, String urlOriginal, String parentFolder, Callback.DocumentUpload callback) throws Exception {
        if(Util.isDataConnectionEnabled(context)) {
            File file = new File(parentFolder);
            FileInputStream fis = new FileInputStream(file);
            URL url = new URL(urlOriginal);

            String stringResponse = getResponseData(context, url, callback, fis);
            callback.completion("ok".equals(stringResponse), new Exception(stringResponse));
            return stringResponse;
        } else {
            return "";
        }
    }
}
