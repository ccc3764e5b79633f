/*
 * Static helpers for files on Android: checking and creating folders under external storage,
 * copying a file there, turning a DOM document into an XML string, and reading and writing text.
 * Text goes either to the app cache directory, keyed by a name with slashes flattened, or to
 * app-private files through the Context. xmltoStr walks the tree through dealNode, which calls
 * itself for each child. Failures are mostly printed or logged and reported as false or "". XML
 * serialization is the exception: it throws RuntimeException.
 */
package com.lanmetro.common.library.datastruct;

import android.content.Context;
import android.os.Environment;
import android.util.Xml;

import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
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
import java.net.URLEncoder;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

public class QCL_FileController {
	public static boolean checkExternalStorageMount()
	{
		// Only a read-write mount counts, because a read-only mount reports a different state
		// string.
		return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
	/**
	 * Ignores null and only prints a failed close, so finally blocks can call it even after an
	 * explicit close or after a stream failed to open.
	 */
	private static void closeQuietly(Closeable c)
	{
		if (c != null)
		{
			try
			{
				c.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	public static String xmltoStr(Document doc)
	{
		 XmlSerializer xmlSerializer = Xml.newSerializer();
		 StringWriter writer = new StringWriter();
		 try
		 {
		     xmlSerializer.setOutput(writer);
		     
		     // Writes the XML declaration with UTF-8 and standalone set to true, then serializes
		     // only the document element, so nodes outside the root are not written.
		     xmlSerializer.startDocument("UTF-8", true);
		     dealNode(doc.getDocumentElement(), xmlSerializer);
		     xmlSerializer.endDocument();
		     return writer.toString();
		 }
		 catch (Exception e)
		 {
			 throw new RuntimeException(e);
		 }
	}
	/**
	 * Text nodes go out as text, comments and processing instructions as themselves. For other
	 * nodes, the attributes are written only when getAttributes() is non-null; children and the
	 * end tag are always written.
	 */
	private static void dealNode(Node node, XmlSerializer xmlSerializer)
	{
		 
		 try {
		         
		             if(node.getNodeType() == Node.TEXT_NODE )
		             {
		                 xmlSerializer.text(node.getNodeValue() );
		                 return;
		             }
		             if(node.getNodeType() == Node.COMMENT_NODE )
		             {
		                 xmlSerializer.comment(node.getNodeValue());
		                 return;
		             }
		             if(node.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE )
		             {
		                 xmlSerializer.processingInstruction(node.getNodeName() + " " + node.getNodeValue());
		                 return;
		             }
		             // Elements are written with an empty namespace and their full node name, so
		             // any prefix stays part of the tag name.
		             xmlSerializer.startTag("", node.getNodeName());
		             String v = node.getNodeValue();
		             if( v!= null)
		             {
		                 xmlSerializer.text(node.getNodeValue());
		             }
		          
		             
		             // Attributes have to follow startTag before any child content, because
		             // XmlSerializer rejects attribute() once content has been written.
		             NamedNodeMap attributes = node.getAttributes();
		              if(attributes != null)
		              {
		                  int length = attributes.getLength();
		                  int i = 0;
		                  for(i=0; i < length; i++)
		                  {
		                        Node attr = attributes.item(i);
		                        xmlSerializer.attribute("",attr.getNodeName(), attr.getNodeValue());
		                  }
		              }
		        
		             NodeList children = node.getChildNodes();
		             int len = children.getLength();
		             for(int j=0; j < len; j++)
		             {
		                 dealNode(children.item(j),xmlSerializer);
		             }
		            
		             xmlSerializer.endTag("", node.getNodeName());
		         
		     } catch (IllegalArgumentException e) {
		         throw new RuntimeException(e);
		     } catch (IllegalStateException e) {
		         throw new RuntimeException(e);
		     } catch (IOException e) {
		         throw new RuntimeException(e);
		     }
		 
	}
	public static boolean isFileExist(String path)
	{
		 // The path is taken relative to the external storage root, not as an absolute path.
		 File sdcard = Environment.getExternalStorageDirectory();
		 File file = new File(sdcard,path);
		 if (file.exists()) 
		 {
			 return true;
		 }
		 else
		 {
			 return false;
		 }
	}
	public static boolean isPathFileExist(String filepath)
	{
		// Unlike isFileExist(String), the path is used as given, either absolute or relative to
		// the working directory.
		File f = new File(filepath);     
		if (f.exists()) 
		{
			 return true;
		}
		else
		{
			 return false;
		}
	}
	public static boolean mkdir(String path)
	{
		 File sdcard = Environment.getExternalStorageDirectory();
		 File file = new File(sdcard,path);
		 try{
			 // An existing entry with this name counts as success even if it is a file. mkdir
			 // creates only the last level, so its parent directories must already exist.
			 if (file.exists())
			 {
				 return true;
			 }
			 else
			 {
				 return file.mkdir();
			 }
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
			 return false;
		 }
	}
	public static String getTempDirectory()
	{
		// Only builds the path and does not create it. createTempDirectory creates the same
		// folder.
		return Environment.getExternalStorageDirectory().getPath()+"/Qphoto/tmp";
	}
	public static boolean createTempDirectory()
	{
		 File sdcard = Environment.getExternalStorageDirectory();
		 String tmpfilepath = "Qphoto/tmp/";
		 File file_tmp = new File(sdcard,tmpfilepath);
		 if (file_tmp.exists()) {
				return true;
		 }
		 else
		 {
			 // mkdirs also creates missing parent folders, so a fresh storage root gets both
			 // Qphoto and tmp.
			 if (file_tmp.mkdirs())
			 {
				 return true;
			 }
			 else
			 {
				return false;
			 }
		 }
	}
	public static boolean copyFile(String tmpfilepath,File f)
	{
		 File sdcard = Environment.getExternalStorageDirectory();
    	InputStream is = null;
    	OutputStream os = null;
    	try {  
    		 // The destination is relative to the external storage root, and an existing file
    		 // there is overwritten.
    		 File file_tmp = new File(sdcard,tmpfilepath);
             is = new FileInputStream(f);  
             os = new FileOutputStream(file_tmp);  
             byte[] data = new byte[8192];  
             int length;  
             // read returns -1 at end of stream, which ends the loop; the data moves in chunks of
             // up to 8192 bytes.
             while ((length = is.read(data)) > 0) {  
                 os.write(data, 0, length);  
             }  
             is.close();  
             os.close();  
         } catch (FileNotFoundException ex) {  
             DebugLog.log("File Not Found Exception: " + ex.toString());  
         } catch (IOException ex) {  
             DebugLog.log("IO Exception: " + ex.toString());  
         } finally {
             // These close the streams again when an exception skipped the explicit closes above.
             closeQuietly(is);
             closeQuietly(os);
         }
    	return true;
    	
	}
	/**
	 * Slashes in the key become "-" to form the cache file name. A missing file or a directory yields "".
	 */
	public static String read(String key,Context ct)
    {

    	String path = key.replace("/", "-");
		File cacheDir=ct.getCacheDir();
		File inputFile=new File(cacheDir.getAbsolutePath()+"/"+path);
		if (inputFile.isDirectory())
		{
			return "";
		}
		else if(inputFile.exists())
		{
			BufferedReader bufferedReader = null;
			StringBuffer str = new StringBuffer();
			try {
				bufferedReader = new BufferedReader(new FileReader(cacheDir.getAbsolutePath()+"/"+path));
				String readline = "";
				while((readline = bufferedReader.readLine())!=null )
		        {
					// Every line gets the system line separator, so the result always ends with
					// one. For example, "a\nb" on disk comes back as "a\nb\n" on Android.
					str.append(readline).append(System.getProperty("line.separator"));
		        }
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return "";
		    } catch (IOException e) {
		        e.printStackTrace();
		        return "";
		    }
			finally
			{
				if(bufferedReader!=null)
				{
					try
					{
						bufferedReader.close();
					}
					catch(IOException e1)
					{
						e1.printStackTrace();
					}

				}
			}
			return str.toString();
		}
		else
		{
			return "";
		}
    }

	/**
	 * Slashes in the key become "-" so the name stays in the cache directory. Returns false if the
	 * cache is not writable or the write fails.
	 */
	public static boolean write(String key, String content,Context ct) {
		File cacheDir=ct.getCacheDir();
		String path = key.replace("/", "-");
		String fileName =path;

		BufferedWriter bufferedWriter = null;
		try {
			if (cacheDir.canWrite()) {

				File file  = new File(cacheDir, fileName);
			    DebugLog.log("file path: "+file.getAbsolutePath());
			    // FileWriter replaces any existing file and encodes with the platform default
			    // charset.
			    FileWriter fileWriter = new FileWriter(file);  
			    bufferedWriter = new BufferedWriter(fileWriter);
			    bufferedWriter.write(content);
			    bufferedWriter.flush();
			    bufferedWriter.close();
			    return true;
			}
		}catch (IOException e) {
	    	e.printStackTrace();
	    } finally {
	    	closeQuietly(bufferedWriter);
	    }
		return false;
	}
	public static boolean isFileExist(Context co,String file) 
    {  
	    try { 
			// Opening and then closing the app-private file is the existence test. Only
			// FileNotFoundException gives false.
			closeQuietly(co.openFileInput(file));
		} catch (FileNotFoundException e) {  
		    e.printStackTrace();  
		    return false;  
		}  
		return true;  
    }
	public static boolean deleteFile(Context co,String fileName)
    {
            try
            {
                   // Only a thrown exception gives false.
                   co.deleteFile(fileName);
            }
            catch (Exception e)
            {
                   e.printStackTrace();
                   return false;
            }
            return true;
    }
	public static String read(Context co,String file)
    {
           try {
                  FileInputStream fIn= co.openFileInput(file);
                  StringBuffer strBufferReader=new StringBuffer();
                  int n;
                  // Each byte becomes one char from 0 to 255. The ISO-8859-1 round trip below
                  // turns those chars back into the same bytes before decoding them as UTF-8. For
                  // example, bytes C3 A9 read as "Ã©" and decode to "é".
                  while ((n=fIn.read())!=-1)
                  {
                	  strBufferReader.append((char)n);
                  }
           
                  fIn.close();
                  
                  String str=strBufferReader.toString();
                  
                  return new String(str.getBytes("ISO-8859-1"),"UTF-8");
           } catch (FileNotFoundException e) {
                  e.printStackTrace();
                  return "";
           } catch (IOException e) {
                  e.printStackTrace();
                  return "";
           }
           catch(Exception e)
           {
        	   e.printStackTrace();
               return "";
           }
           
           
    }
	public static boolean write(Context co,String filename,String XmlStr)
	{
		try 
		{
		  FileOutputStream fOut;
		  // Mode 0 is Context.MODE_PRIVATE, which replaces the file's existing content.
		  fOut = co.openFileOutput(filename, 0); 
	      // getBytes() uses the platform default charset, UTF-8 on Android, which matches the
	      // UTF-8 decoding in read(Context, String).
	      fOut.write(XmlStr.getBytes());
	      fOut.flush();
	      fOut.close();
	      return true;
		} 
		catch (FileNotFoundException e) 
		{
		      e.printStackTrace();
		      return false;
		}
		catch (IOException e) 
		{
		     e.printStackTrace();
		     return false;
		}
		catch(Exception e) 
		{
		        e.printStackTrace();
		        return false;
		 }
		  
	}
}
