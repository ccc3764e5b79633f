package com.zendavel.mobile.qumagie.controller;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Xml;

import com.nostra13.universalimageloader.cache.disc.naming.HashUtil;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.sdcard.QCL_File;
import com.lanmetro.common.library.sdcard.QCL_FileUtils;
import com.lanmetro.common.library.sdcard.QCL_Uri;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

public class FileController {

    //check external storage is mounted or not
    public static boolean checkExternalStorageMount() {
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));

    }

    public static String xmltoStr(Document documentFragment) {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        try {
            xmlSerializer.setOutput(stringWriter);
            xmlSerializer.startDocument("UTF-8", true);
            // Only the root element and the nodes under it are written.
            dealNode(documentFragment.getDocumentElement(), xmlSerializer);
            xmlSerializer.endDocument();

            return stringWriter.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void dealNode(Node node, XmlSerializer serializer) {
        try {
            // Text nodes are written as character data, comments and processing instructions as
            // themselves. Every other node type is written as a start tag with its node name.
            if (node.getNodeType() == Node.TEXT_NODE) {
                serializer.text(node.getNodeValue());
            } else if (node.getNodeType() == Node.COMMENT_NODE) {
                serializer.comment(node.getNodeValue());
            } else if (node.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE) {
                serializer.processingInstruction(node.getNodeName() + " " + node.getNodeValue());
            } else {

                serializer.startTag("", node.getNodeName());
                String nodeValue = node.getNodeValue();
                if (nodeValue != null)
                    serializer.text(nodeValue);
                // store all attribute to XML encoder

                NamedNodeMap attrs = node.getAttributes();
                // Attributes are written only when the node has an attribute map; children and
                // the end tag are always written.
                if (attrs != null) {

                    for (int i = 0, size = attrs.getLength(); i < size; i++) {
                        Node attr = attrs.item(i);
                        serializer.attribute("", attr.getNodeName(), attr.getNodeValue());
                    }
                }
                NodeList children = node.getChildNodes();
                for (int j = 0, size = children.getLength(); j < size; j++) {
                    dealNode(children.item(j), serializer);
                }
                serializer.endTag("", node.getNodeName());
            }

        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e);
        } catch (IllegalStateException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Checks if the file exists under external storage path.
     *
     * @param filePath Relative file path application prepend it.
     * @return return true if the file exists.
     */
    public static boolean isFileExist(String filePath) {
        File path = Environment.getExternalStorageDirectory();
        File file = new File(path, filePath);

        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Checks if the file exist as input file path.
     *
     * @param filePath Absolute file path.
     * @return return true if the file exists
     * @see FileController isFileExist()
     */
    public static boolean isPathFileExist(String filePath) {
        File file = new File(filePath);

        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates a single folder under external storage. Returns false when the folder cannot be
     * created.
     */
    public static boolean mkdir(String foldername) {
        File path = Environment.getExternalStorageDirectory();
        File file = new File(path, foldername);
        try {
            if (file.exists()) {
                return true;
            }

            if (!file.mkdir())
                return false;
        }catch (Exception e){
            DebugLog.log(e);
            return false;
        }
        return true;
    }

    public static String getTempDirectory() {
        File path = Environment.getExternalStorageDirectory();
        return path.getPath()+"/QuMagie/tmp";
    }

    public static boolean createTempDirectory() {
        File path = Environment.getExternalStorageDirectory();
        File file = new File(path, "QuMagie/tmp/");
        if (file.exists()) {
            return true;
        } else {
            return file.mkdirs();
        }
    }

    /**
     * Returns true when the copy succeeded and false when it failed. The streams are closed on
     * every path.
     */
    public static boolean copyFile(String outputFilepath, File inputFile) {

        File externalstorage = Environment.getExternalStorageDirectory();
        InputStream in = null;
        OutputStream out = null;

        try {
            File outputFile = new File(externalstorage, outputFilepath);
            in = new FileInputStream(inputFile);
            out = new FileOutputStream(outputFile);

            // Transfer bytes from in to out
            byte[] buf = new byte[8192];
            int len;
            // A read of 0 bytes ends the loop the same way as end of stream (-1).
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();

            return true;
        } catch (FileNotFoundException fnfe1) {
            DebugLog.log("File Not Found Exception: " + fnfe1.toString());
        } catch (IOException ioe) {
            DebugLog.log("IO Exception: " + ioe.toString());
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    DebugLog.log(e);
                }
            if (out != null)
                try {
                    out.close();
                } catch (IOException e) {
                    DebugLog.log(e);
                }
        }

        return false;
    }

    public static String read(String filename, Context ct) {
        // A null server reads from the cache root, where the write methods put server-less files.
        return read(null, filename, ct);
    }

    /**
     * Reads from the per-server subfolder, named by the SHA-256 hex of the server's unique id. If
     * that folder cannot be created, it falls back to the cache root. A null server or an empty id
     * also reads from the cache root.
     */
    public static String read(QCL_Server server, String filename, Context ct) {
        String enFileName = filename.replace("/", "-");
        BufferedReader reader = null;
        StringBuffer strbuf = new StringBuffer();
        String serverId = "";

        File cacheDir = ct.getCacheDir();

        if (server != null && !server.getUniqueID().isEmpty()) {
            serverId = HashUtil.computeSha256HexString(server.getUniqueID());
            serverId = "/" + serverId;
            // checkDirectory creates the folder if it is missing, so a read can leave an empty
            // folder behind.
            if (!checkDirectory(cacheDir, serverId + "/"))
                serverId = "";

        }

        String strFilePath = cacheDir.getAbsolutePath() + serverId + "/" + enFileName;
        File readFile = new File(strFilePath);
        if (readFile.isDirectory())
            return "";
        if (!readFile.exists())
            return "";

        try {

            reader = new BufferedReader(new FileReader(strFilePath));
            String line = null;

            while ((line = reader.readLine()) != null)
                strbuf.append(line).append(System.getProperty("line.separator"));

        } catch (FileNotFoundException e) {
            DebugLog.log(e);
            return "";
        } catch (IOException e) {
            DebugLog.log(e);
            return "";
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    DebugLog.log(e);
                }
        }


        return strbuf.toString();
    }


    /**
     * Write file under the application cache directory.
     *
     * @param filePath Relative file path application prepend it.
     * @param content  The content to write.
     * @param ctx      Application context
     * @return true when the content was written.
     */
    public static boolean write(String filePath, String content, Context ctx) {
        return write(null, filePath, content, ctx);
    }

    public static boolean isFileExist(Context context, String filename) {

        try {
            context.openFileInput(filename).close();
            return true;
        } catch (IOException e) {

            DebugLog.log(e);
        }
        return false;
    }

    public static boolean checkDirectory(File parent, String dirName) {
        File check = new File(parent, dirName);
        if (check.exists())
            return true;
        else
            return (check.mkdir());
    }

    public static String read(Context context, String filename) {
        String read = "";
        try {
            FileInputStream in = context.openFileInput(filename);

            StringBuffer strbuf = new StringBuffer();

            while (true) {
                int ch = in.read();
                if (ch == -1)
                    break;
                strbuf.append((char) ch);
            }

            in.close();
            read = strbuf.toString();
            // Each byte was stored as one char, which matches ISO-8859-1. Re-encoding those chars
            // back to bytes and then decoding them as UTF-8 restores the multi-byte characters.
            read = new String(read.getBytes("ISO-8859-1"), "UTF-8"); // Convert the string

        } catch (FileNotFoundException e) {
            DebugLog.log(e);

        } catch (IOException e) {
            DebugLog.log(e);
            read = "";
        }

        return read;

    }

    /**
     * Write file under the application cache directory, in a per-server sub folder when available.
     *
     * @param filePath Relative file path application prepend it.
     * @param content  The content to write.
     * @param ctx      Application context
     * @return true when the content was written.
     */
    public static boolean write(QCL_Server server, String filePath, String content, Context ctx) {

        File cacheDir = ctx.getCacheDir();
        String serverId = "";

        if (server != null && !server.getUniqueID().isEmpty()) {
            serverId = HashUtil.computeSha256HexString(server.getUniqueID());
            serverId = serverId + "/";
            if (!checkDirectory(cacheDir, serverId))
                serverId = "";
        }


        String enFileName = filePath.replace("/", "-");
        if (cacheDir.canWrite()) {
            BufferedWriter bufferedWriter = null;
            try {
                File file = new File(cacheDir, serverId + enFileName);
                DebugLog.log(" write file path: " + file.getAbsolutePath());

                FileWriter fileWriter = new FileWriter(file);
                bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write(content);

                bufferedWriter.flush();
                bufferedWriter.close();
                return true;
            } catch (IOException e) {
                DebugLog.log(e);
            } finally {
                if (bufferedWriter != null)
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        DebugLog.log(e);
                    }
            }
        }
        return false;
    }

    /**
     * Writes the string bytes in the platform default charset and replaces any existing file. It
     * returns false on an IO error, and the stream is closed.
     */
    public static boolean write(Context context, String filename, String xmlstr) {
        FileOutputStream out = null;
        try {
            out = context.openFileOutput(filename, Context.MODE_PRIVATE);
            out.write(xmlstr.getBytes());
            out.flush();
            out.close();
        } catch (IOException e) {
            if (out != null)
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            return false;
        }

        return true;
    }


    /**
     * Unless overwriting is allowed, the target is first changed to a free "-copy(n)" name. On API
     * 29 and up with isSDK30ToDCIM set, the file is renamed through MediaStore by changing its
     * DISPLAY_NAME. Otherwise it is moved on disk.
     */
    public static synchronized QCL_File renameTempFile(Context context, boolean isSDK30ToDCIM, final QCL_File tmpFile, QCL_File desFile, boolean isOverWrite) throws IOException {
        if(!isOverWrite)
            desFile = getRenameFile(context, desFile);

        try {
            if(isSDK30ToDCIM && Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q ){
                ContentValues cv = new ContentValues();
                //for android 10 update media source
                //QCL_File to uri
                Uri uri = CommonResource.isVideo(desFile.getName()) ? QCL_Uri.getVideoUriFromFS( context , tmpFile ) : QCL_Uri.getImageUriFromFS( context , tmpFile ) ;
                cv.put(MediaStore.MediaColumns.DISPLAY_NAME, desFile.getName());
                context.getContentResolver().update(uri, cv, null, null);
            }else{
                DebugLog.log("++++++++ moveFile()");
                QCL_FileUtils.moveFile(tmpFile, desFile);
                DebugLog.log("-------- moveFile()");
            }
        }catch(SecurityException | IllegalArgumentException ex){
            DebugLog.log(ex);
            DebugLog.log("++++++++ moveFile()");
            QCL_FileUtils.moveFile(tmpFile, desFile);
            DebugLog.log("-------- moveFile()");
        }catch(IOException ex1){
            DebugLog.log(ex1);
            throw ex1;
        }catch(Exception ex1){
            DebugLog.log(ex1);
            throw new IOException(ex1);
        }

        return desFile;
    }

    /**
     * For an existing "/a/b.jpg", it tries "/a/b-<copy>(1).jpg", then (2), and so on, until a name
     * is free. The extension is split at the last dot in the file name; a dot in a folder name is
     * ignored.
     */
    private static QCL_File getRenameFile(Context context, QCL_File desFile) {
        if (desFile.exists()) {
            String copy = context.getString(R.string.copy);
            int flag;
            String desFileName;
            String desFileExtension = "";
            //for android 10 update file need to include extension
            String deskFilePath ;

            deskFilePath = desFile.getAbsolutePath();
            flag = deskFilePath.lastIndexOf(".");
            if (flag < deskFilePath.lastIndexOf(File.separator))
                flag = -1;
            if (flag != -1) {
                desFileName = deskFilePath.substring(0, flag);
                desFileExtension = deskFilePath.substring(flag);
            } else {
                desFileName = deskFilePath;
            }

            for (int cnt = 1; ; cnt++) {
                QCL_File dest = new QCL_File(context, desFileName + "-" + copy + "(" + cnt + ")" + desFileExtension);
                if (!dest.exists()) {
                    return dest;
                }
            }
        }

        return desFile;
    }
}
