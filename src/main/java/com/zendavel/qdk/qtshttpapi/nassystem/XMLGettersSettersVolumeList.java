/*
 * Builds a list of VolumeInfo objects from volume elements and tracks a storage flag from
 * volumeValue tags. A volume start creates the list on first use and a fresh VolumeInfo. End
 * callbacks fill the open VolumeInfo while inVolume is set, and a volume end appends it to the
 * list. The flag is rewritten by every volumeValue element, inside or outside a volume, so the
 * last one seen decides it.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class XMLGettersSettersVolumeList implements QCL_BaseSaxXMLParser
{
	private boolean isStorageV2 = false;
	/**
	 * Stays null until the first volume start, so a response with no volume elements leaves it
	 * null.
	 */
	private ArrayList<VolumeInfo> volumeList = null;
	private boolean inVolume = false;
	private VolumeInfo volumeInfo = null;

	@Override
	public void parserStartElement (String uri, String localName, String qName, String value) {
		if (value != null && localName != null) {
			if (localName.equalsIgnoreCase("volume")) {
				inVolume = true;
				// The list is created once and reused, so each later volume start only adds a new
				// VolumeInfo.
				if (volumeList == null) {
					volumeList = new ArrayList<VolumeInfo>();
				}
				volumeInfo = new VolumeInfo();
			}
		}
	}// End of parserStartElement()

	@Override
	public void parserEndElement (String uri, String localName, String qName, String value) {
		if (value != null && localName != null) {
			if (localName.equalsIgnoreCase("volumeValue")) {
				// This is an exact string compare: "1" sets the flag true, while "2", "" or " 1"
				// set it false.
				if (value.equals("1")) {
					setStorageV2(true);
				} else {
					setStorageV2(false);
				}
				// The flag changes even outside a volume, but the value is stored on a VolumeInfo
				// only while inVolume is set.
				if (inVolume) {
					volumeInfo.setVolumeValue(value);
				}
			}else if (localName.equalsIgnoreCase("volumeValue")) {
				if (inVolume) {
					volumeInfo.setVolumeValue(value);
				}
			}else if (localName.equalsIgnoreCase("volumeStat")) {
				if (inVolume) {
					volumeInfo.setVolumeStat(value);
				}
			}else if (localName.equalsIgnoreCase("volumeDisks")) {
				if (inVolume) {
					volumeInfo.setVolumeDisks(value);
				}
			}else if (localName.equalsIgnoreCase("volumeStatus")) {
				if (inVolume) {
					volumeInfo.setVolumeStatus(value);
				}
			}else if (localName.equalsIgnoreCase("fstype")) {
				if (inVolume) {
					volumeInfo.setFstype(value);
				}
			}else if (localName.equalsIgnoreCase("volumeLabel")) {
				if (inVolume) {
					volumeInfo.setVolumeLabel(value);
				}
			}else if (localName.equalsIgnoreCase("volume")) {
				// The volume is added only while inVolume is set, and the flag is cleared, so tags
				// after this end are not applied to the finished VolumeInfo.
				if (inVolume) {
					volumeList.add(volumeInfo);
					inVolume = false;
				}
			}
		}
	}// End of parserEndElement()


	public boolean isStorageV2() {
		return isStorageV2;
	}


	public void setStorageV2(boolean isStorageV2) {
		this.isStorageV2 = isStorageV2;
	}
}
