/*
 * Uploads one file through a SOAP call by reading it fully into memory, Base64-encoding it and
 * sending it with its name, then returns the raw response body. The file and the file name must be
 * set before the parameters are filled. The identity fields are sent empty, and the upload is
 * marked as single and uncompressed.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.utils.Base64;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SoapUploadDocumentToS3 extends SoapMethod<String> {

    private File file;
    private String filename;

    @Override
    public String getSoapAction() {
        return "UploadFileToS3";
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_uploadfiletos3.xml";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        // Any read or encoding failure is caught here and rethrown unchecked, so the request is
        // not sent with missing parameters.
        try {
            soapParameters.put("AuthorizationToken", "");
            soapParameters.put("IdUpload", "");
            soapParameters.put("IdUser", "");
            soapParameters.put("IdNode", "");
            soapParameters.put("IdImplementation", "");
            soapParameters.put("FileName", filename);
            soapParameters.put("Data", Base64.encodeBytes(readFile(file)));
            soapParameters.put("Entity", "singleUpload");
            soapParameters.put("compressed", "false");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the whole file into one array, so its size must fit in an int; the file is closed in
     * finally whether the read succeeds or throws.
     */
    public static byte[] readFile(File file) throws IOException {
        // Open file
        RandomAccessFile f = new RandomAccessFile(file, "r");
        try
        {
            // Get and check length
            long longlength = f.length();
            // A length of 2^31 or more changes when cast to int, so 2147483648 becomes
            // -2147483648; the mismatch catches files too large for a single array.
            int length = (int) longlength;
            if (length != longlength)
                throw new IOException("File size >= 2 GB");
            // Read file and return data
            byte[] data = new byte[length];
            // readFully either fills the whole array or throws, so a short read never returns
            // partial data.
            f.readFully(data);
            return data;
        }
        finally
        {
            f.close();
        }
    }

    @Override
    public Boolean useCompression() {
        return false;
    }

    @Override
    public String onSuccess(WebServiceStatus resultInfo) {
        return embeddedXML;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
