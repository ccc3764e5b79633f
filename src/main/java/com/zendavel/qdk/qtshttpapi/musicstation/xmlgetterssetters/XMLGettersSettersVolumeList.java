/*
 * Collects volume and storage pool details from SAX-style end-element callbacks into parallel
 * lists, one list per child field, plus a single status string. Each volume or pool child element
 * appends its text to its list. When a volume or pool element closes, its counter goes up and
 * every list of that group shorter than the counter gets one "" appended. This padding keeps index
 * i of every list in a group pointing at the same volume or pool even when a child element is
 * missing, and the start callback does nothing because all values come from closing elements.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class XMLGettersSettersVolumeList implements QCL_BaseSaxXMLParser{
	private String status;
	private ArrayList<String> volumeLabel;
	private ArrayList<String> volumeValue;
	private ArrayList<String> isDefaultVolume;
	private ArrayList<String> folderCounter;
	private ArrayList<String> freeSize;
	
	private ArrayList<String> poolId;           //<poolID></poolID>
	private ArrayList<String> capacityBytes;
	private ArrayList<String> freeSizeBytes;
	
	/**
	 * Counts closed volume and pool elements; the padding steps compare list sizes against these.
	 */
	private int volumeCount = 0;
	private int poolCount = 0;
	
	public XMLGettersSettersVolumeList(){
        status = "";
        volumeLabel = new ArrayList<String>();
        volumeValue = new ArrayList<String>();
        isDefaultVolume = new ArrayList<String>();
        folderCounter = new ArrayList<String>();
        freeSize = new ArrayList<String>();
        poolId =  new ArrayList<String>();
        capacityBytes =  new ArrayList<String>();
        freeSizeBytes =  new ArrayList<String>();
	}
	
	
	public String getStatus(){
		return status;
	}
	
	/**
	 * Replaces rather than appends, so only the last status element is kept.
	 */
	public void  setStatus(String currentValue){
		this.status = currentValue;
	}
	
	public ArrayList<String> getVolumeLabel() {
		return volumeLabel;
	}
	
	public void setVolumeLabel(String currentValue){
		this.volumeLabel.add(currentValue);
	}

	
	public ArrayList<String> getVolumeValue() {
		return volumeValue;
	}

	
	public void setVolumeValue(String currentValue){
		this.volumeValue.add(currentValue);
	}

	
	public ArrayList<String> getIsDefaultVolume() {
		return isDefaultVolume;
	}

	
	public void setIsDefaultVolume(String currentValue) {
		this.isDefaultVolume.add(currentValue);
	}


	
	public ArrayList<String> getFolderCounter() {
		return folderCounter;
	}


	
	public void setFolderCounter(String currentValue) {
		this.folderCounter.add(currentValue);
	}


	
	public ArrayList<String> getFreeSize() {
		return freeSize;
	}


	
	public void setFreeSize(String currentValue) {
		this.freeSize.add(currentValue);
	}
	
	public ArrayList<String> getPoolId() {
		return poolId;
	}


	
	public void setPoolId(String currentValue) {
		this.poolId.add(currentValue);
	}
	
	public ArrayList<String> getCapacityBytes() {
		return capacityBytes;
	}


	public void setCapacityBytes(String currentValue) {
		this.capacityBytes.add(currentValue);
	}

	public ArrayList<String> getFreeSizeBytes() {
		return freeSizeBytes;
	}


	public void setFreeSizeBytes(String currentValue) {
		this.freeSizeBytes.add(currentValue);
	}
	
	public void increaseVolumeCount(){
		volumeCount++;
	}
	
	public int getVolumeCount(){
		return volumeCount;
	}

	/**
	 * Setting the count directly changes how far the padding step fills the lists on the next
	 * volume close.
	 */
	public void setVolumeCount(int volumeCount){
		this.volumeCount  = volumeCount;
	}
	
	public void increasePoolCount(){
		poolCount++;
	}
	
	public int getPoolCount(){
		return poolCount;
	}

	public void setPoolCount(int poolCount){
		this.poolCount  = poolCount;
	}
	
	/**
	 * Appends one "" to each volume list whose size falls short of the count. For example, with a count
	 * of 2, a label list of 1 becomes 2 and a list of 2 is left alone. Each list gets at most one
	 * "" per call.
	 */
	private void fillVolumeEmptyString(){
		if(getVolumeLabel().size() < getVolumeCount()){
			setVolumeLabel("");
		}
		if(getVolumeValue().size() < getVolumeCount()){
			setVolumeValue("");
		}
		if(getIsDefaultVolume().size() < getVolumeCount()){
			setIsDefaultVolume("");
		}
		if(getFolderCounter().size() < getVolumeCount()){
			setFolderCounter("");
		}
		if(getFreeSize().size() < getVolumeCount()){
			setFreeSize("");
		}
	}


	/**
	 * Works like fillVolumeEmptyString for the pool lists. Example: with two pools where the
	 * second has only poolID, the count is 2 when it closes. poolId already has 2 entries, while
	 * capacityBytes and freeSizeBytes each have 1, so each of those gets one "" and all three
	 * reach size 2.
	 */
	private void fillPoolEmptyString() {
		if(getPoolId().size() < getPoolCount()){
			setPoolId("");
		}
		if(getCapacityBytes().size() < getPoolCount()){
			setCapacityBytes("");
		}
		if(getFreeSizeBytes().size() < getPoolCount()){
			setFreeSizeBytes("");
		}
	}


	@Override
	public void parserStartElement(String paramURI, String paramLocalName,
			String paramQName, String paramAttributes) {
		
	}


	@Override
	public void parserEndElement(String paramURI, String paramLocalName,
			String paramQName, String paramCurrValue) {
		if (paramLocalName.equalsIgnoreCase("status")) {
			setStatus(paramCurrValue);
		} else if (paramLocalName.equalsIgnoreCase("volume")) {
			// The count must go up before padding so the lists are filled up to include the volume
			// that just closed. A volume with no children leaves each list one short, and the
			// padding fills that slot with "".
			increaseVolumeCount();
			fillVolumeEmptyString();
		} else if (paramLocalName.equalsIgnoreCase("volumeLabel")) {
			setVolumeLabel(paramCurrValue);
		} else if (paramLocalName.equalsIgnoreCase("volumeValue")) {
			setVolumeValue(paramCurrValue);
		} else if (paramLocalName.equalsIgnoreCase("is_default_volume")) {
			setIsDefaultVolume(paramCurrValue);
		} else if (paramLocalName.equalsIgnoreCase("FolderCounter")) {
			setFolderCounter(paramCurrValue);
		} else if (paramLocalName.equalsIgnoreCase("freeSize")) {
			setFreeSize(paramCurrValue);
		}else if (paramLocalName.equalsIgnoreCase("pool")) {
			increasePoolCount();
			fillPoolEmptyString();
		}else if (paramLocalName.equalsIgnoreCase("poolID")) {
			setPoolId(paramCurrValue);
		}else if (paramLocalName.equalsIgnoreCase("capacity_bytes")) {
			setCapacityBytes(paramCurrValue);
		}
		else if (paramLocalName.equalsIgnoreCase("freesize_bytes")) {
			setFreeSizeBytes(paramCurrValue);
		}
	}

}
