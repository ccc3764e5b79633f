/*
 * Collects a SAX-parsed photo listing into one shared XMLGettersSettersListV2. That object holds
 * the document status, the folder, photo, video and data counts, and one column per item field
 * such as file name, camera settings and video resolution flags. A SAX parser drives startElement,
 * characters and endElement, and the result sits in a static field read afterwards through
 * getXMLData. Columns stay aligned by counting FileItem end tags and padding whatever an item left
 * out. Resolution flags are padded with "0", the scanned flag with "1", and every other column
 * with an empty value. Status elements are split between the document status and a per-item
 * status, depending on whether the document status has been set yet.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a DataCount element into its own field, kept apart from the item count that padding uses.
 */
@Deprecated
public class XMLHandlerListV2 extends DefaultHandler {
	/**
	 * Holds the text of the element just closed; it is reset to "" after each end tag.
	 */
	String elementValue = null;
	StringBuffer sb = new StringBuffer();
	/**
	 * Static, so every instance and every parse write the same object. A QDocRoot start replaces
	 * it.
	 */
	public static XMLGettersSettersListV2 data;

	/**
	 * Pads all per-item columns so every list is at least the item count long before the data is
	 * handed out. Returns null if no QDocRoot was parsed.
	 */
	public static XMLGettersSettersListV2 getXMLData() {
		if (data != null)
			fillEmptyString();
		return data;
	}

	public static void setXMLData(XMLGettersSettersListV2 data) {
		XMLHandlerListV2.data = data;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Cleared at every start tag, so at a leaf's end tag the buffer holds only that leaf's
		// text.
		sb.delete(0, sb.length());
		// Matched case-sensitively, while end tags below ignore case. Starting a new document
		// discards the previous result.
		if (localName.equals("QDocRoot")) {
			data = new XMLGettersSettersListV2();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Elements that end before any QDocRoot start are ignored.
		if (data == null) {
			return;
		}
		elementValue = sb.toString();

		if (localName.equalsIgnoreCase("status")) {
			// While getStatus() still returns "-1", a status element is taken as the document
			// status, and any later one is stored as an item status. For example, status 0
			// followed by status 1 gives setStatus("0"), then setItmeStatus("1"). If the document
			// status read is itself "-1", the next status element also goes to setStatus.
			String tempStatus = data.getStatus();
			if (tempStatus.equals("-1")) {
				data.setStatus(elementValue);
			} else {
				data.setItmeStatus(elementValue);
			}
		} else if (localName.equalsIgnoreCase("folderCount")) {
			data.setFolderCount(elementValue);
		} else if (localName.equalsIgnoreCase("photoCount")) {
			data.setPhotoCount(elementValue);
		} else if (localName.equalsIgnoreCase("videoCount")) {
			data.setVideoCount(elementValue);
		} else if (localName.equalsIgnoreCase("DataCount")) {
			// Stored as received; padding uses getItemCount instead, so a DataCount that differs
			// from the number of FileItem elements does not change column lengths.
			data.setDataCount(elementValue);
		} else if (localName.equalsIgnoreCase("FileItem")) {
			// Raises the item count before padding: after the second FileItem, a column holding
			// one entry gets a default second one.
			data.increaseItemCount();
			fillEmptyString();
		} else if (localName.equalsIgnoreCase("id")) {
			data.setId(elementValue);
		} else if (localName.equalsIgnoreCase("cFileName")) {
			data.setFileName(elementValue);
		} else if (localName.equalsIgnoreCase("cPictureTitle")) {
			data.setPictureTitle(elementValue);
		} else if (localName.equalsIgnoreCase("comment")) {
			data.setComment(elementValue);
		} else if (localName.equalsIgnoreCase("mime")) {
			data.setMime(elementValue);
		} else if (localName.equalsIgnoreCase("iFileSize")) {
			data.setFileSize(elementValue);
		} else if (localName.equalsIgnoreCase("iWidth")) {
			data.setWidth(elementValue);
		} else if (localName.equalsIgnoreCase("iHeight")) {
			data.setHeight(elementValue);
		} else if (localName.equalsIgnoreCase("Duration")) {
			data.setDuration(elementValue);
		} else if (localName.equalsIgnoreCase("YearMonth")) {
			data.setYearMonth(elementValue);
		} else if (localName.equalsIgnoreCase("YearMonthDay")) {
			data.setYearMonthDay(elementValue);
		} else if (localName.equalsIgnoreCase("dateTime")) {
			data.setDateTime(elementValue);
		} else if (localName.equalsIgnoreCase("DateCreated")) {
			data.setDateCreated(elementValue);
		} else if (localName.equalsIgnoreCase("DateModified")) {
			data.setDateModified(elementValue);
		} else if (localName.equalsIgnoreCase("AddToDbTime")) {
			data.setAddToDbTime(elementValue);
		} else if (localName.equalsIgnoreCase("ColorLevel")) {
			data.setColorLevel(elementValue);
		} else if (localName.equalsIgnoreCase("longitude")) {
			data.setLongitude(elementValue);
		} else if (localName.equalsIgnoreCase("latitude")) {
			data.setLatitude(elementValue);
		} else if (localName.equalsIgnoreCase("location")) {
			data.setLocation(elementValue);
		} else if (localName.equalsIgnoreCase("Orientation")) {
			data.setOrientation(elementValue);
		} else if (localName.equalsIgnoreCase("ProtectionStatus")) {
			data.setProtectionStatus(elementValue);
		} else if (localName.equalsIgnoreCase("lensInfo")) {
			data.setLensInfo(elementValue);
		} else if (localName.equalsIgnoreCase("Aperture")) {
			data.setAperture(elementValue);
		} else if (localName.equalsIgnoreCase("Exposure")) {
			data.setExposure(elementValue);
		} else if (localName.equalsIgnoreCase("ISO")) {
			data.setISO(elementValue);
		} else if (localName.equalsIgnoreCase("Maker")) {
			data.setMaker(elementValue);
		} else if (localName.equalsIgnoreCase("Model")) {
			data.setModel(elementValue);
		} else if (localName.equalsIgnoreCase("FocalLength")) {
			data.setFocalLength(elementValue);
		} else if (localName.equalsIgnoreCase("WhiteBalance")) {
			data.setWhiteBalance(elementValue);
		} else if (localName.equalsIgnoreCase("FlashFiring")) {
			data.setFlashFiring(elementValue);
		} else if (localName.equalsIgnoreCase("MeteringMode")) {
			data.setMeteringMode(elementValue);
		} else if (localName.equalsIgnoreCase("prefix")) {
			data.setPrefix(elementValue);
		} else if (localName.equalsIgnoreCase("keywords")) {
			data.setKeywords(elementValue);
		} else if (localName.equalsIgnoreCase("rating")) {
			data.setRating(elementValue);
		} else if (localName.equalsIgnoreCase("MediaType")) {
			data.setMediaType(elementValue);
		} else if (localName.equalsIgnoreCase("uid")) {
			data.setUid(elementValue);
		} else if (localName.equalsIgnoreCase("ImportYearMonthDay")) {
			data.setImportYearMonthDay(elementValue);
		} else if (localName.equalsIgnoreCase("new")) {
			data.setNew(elementValue);
		} else if (localName.equalsIgnoreCase("V1080P")) {
			// Resolution flags are stored as text here. An item without one of these tags is
			// padded with "0".
			data.setV1080P(elementValue);
		} else if (localName.equalsIgnoreCase("V720P")) {
			data.setV720P(elementValue);
		} else if (localName.equalsIgnoreCase("V480P")) {
			data.setV480P(elementValue);
		} else if (localName.equalsIgnoreCase("V360P")) {
			data.setV360P(elementValue);
		} else if (localName.equalsIgnoreCase("V240P")) {
			data.setV240P(elementValue);
		} else if (localName.equalsIgnoreCase("code")) {
			data.setCode(elementValue);
		} else if (localName.equalsIgnoreCase("ScannedFlag")) {
			// The ScannedFlag tag feeds setScanned. An item without it is padded with "1", not an
			// empty value.
			data.setScanned(elementValue);
		} else if (localName.equalsIgnoreCase("Dimension")) {
			data.setDimension(elementValue);
		} else if (localName.equalsIgnoreCase("realpath")) {
			data.setRealPath(elementValue);
		}
		// Reset after each end tag.
		elementValue = "";
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// A SAX parser may split one text node over several calls, so chunks are appended rather
		// than assigned.
		sb.append(ch, start, length);
	}

	/**
	 * For each item column shorter than the item count, calls its setter with a default value.
	 * This relies on every setter adding one entry to the list its getter returns. Each column is
	 * padded by at most one entry per call, which is enough because the method runs after every
	 * FileItem and again in getXMLData.
	 */
	private static void fillEmptyString() {
		// Counts FileItem end tags seen so far. It is unrelated to the DataCount element.
		int itemCount = data.getItemCount();

		if (data.getId().size() < itemCount) {
			data.setId("");
		}
		if (data.getFileName().size() < itemCount) {
			data.setFileName("");
		}
		if (data.getPictureTitle().size() < itemCount) {
			data.setPictureTitle("");
		}
		if (data.getComment().size() < itemCount) {
			data.setComment("");
		}
		if (data.getMime().size() < itemCount) {
			data.setMime("");
		}
		if (data.getFileSize().size() < itemCount) {
			data.setFileSize("");
		}
		if (data.getWidth().size() < itemCount) {
			data.setWidth("");
		}
		if (data.getHeight().size() < itemCount) {
			data.setHeight("");
		}
		if (data.getDuration().size() < itemCount) {
			data.setDuration("");
		}
		if (data.getYearMonth().size() < itemCount) {
			data.setYearMonth("");
		}
		if (data.getYearMonthDay().size() < itemCount) {
			data.setYearMonthDay("");
		}
		if (data.getDateTime().size() < itemCount) {
			data.setDateTime("");
		}
		if (data.getDateCreated().size() < itemCount) {
			data.setDateCreated("");
		}
		if (data.getDateModified().size() < itemCount) {
			data.setDateModified("");
		}
		if (data.getAddToDbTime().size() < itemCount) {
			data.setAddToDbTime("");
		}
		if (data.getColorLevel().size() < itemCount) {
			data.setColorLevel("");
		}
		if (data.getLongitude().size() < itemCount) {
			data.setLongitude("");
		}
		if (data.getLatitude().size() < itemCount) {
			data.setLatitude("");
		}
		if (data.getLocation().size() < itemCount) {
			data.setLocation("");
		}
		if (data.getOrientation().size() < itemCount) {
			data.setOrientation("");
		}
		if (data.getProtectionStatus().size() < itemCount) {
			data.setProtectionStatus("");
		}
		if (data.getLensInfo().size() < itemCount) {
			data.setLensInfo("");
		}
		if (data.getAperture().size() < itemCount) {
			data.setAperture("");
		}
		if (data.getExposure().size() < itemCount) {
			data.setExposure("");
		}
		if (data.getISO().size() < itemCount) {
			data.setISO("");
		}
		if (data.getMaker().size() < itemCount) {
			data.setMaker("");
		}
		if (data.getModel().size() < itemCount) {
			data.setModel("");
		}
		if (data.getFocalLength().size() < itemCount) {
			data.setFocalLength("");
		}
		if (data.getWhiteBalance().size() < itemCount) {
			data.setWhiteBalance("");
		}
		if (data.getFlashFiring().size() < itemCount) {
			data.setFlashFiring("");
		}
		if (data.getMeteringMode().size() < itemCount) {
			data.setMeteringMode("");
		}
		if (data.getPrefix().size() < itemCount) {
			data.setPrefix("");
		}
		if (data.getKeywords().size() < itemCount) {
			data.setKeywords("");
		}
		if (data.getRating().size() < itemCount) {
			data.setRating("");
		}
		if (data.getMediaType().size() < itemCount) {
			data.setMediaType("");
		}
		if (data.getUid().size() < itemCount) {
			data.setUid("");
		}
		if (data.getImportYearMonthDay().size() < itemCount) {
			data.setImportYearMonthDay("");
		}
		if (data.getNew().size() < itemCount) {
			data.setNew("");
		}
		// Defaults to "0" rather than "" for the resolution flags.
		if (data.getV240P().size() < itemCount) {
			data.setV240P("0");
		}
		if (data.getV360P().size() < itemCount) {
			data.setV360P("0");
		}
		if (data.getV480P().size() < itemCount) {
			data.setV480P("0");
		}
		if (data.getV720P().size() < itemCount) {
			data.setV720P("0");
		}
		if (data.getV1080P().size() < itemCount) {
			data.setV1080P("0");
		}
		// An item missing ScannedFlag gets "1".
		if(data.getScanned().size() < itemCount) {
			data.setScanned("1");
		}
		
		if(data.getDimension().size() < itemCount) {
			data.setDimension("");
		}
		if (data.getRealPath().size() < itemCount) {
			data.setRealPath("");
		}
	}
}
