/*
 * Maps a Storage XML document that reports disks onto Java objects through Jackson XML data
 * binding. The root holds an error flag, an error code and a diskinfo element. Each repeated row
 * child of diskinfo describes one disk, with an optional nested hdblockscan block. Every field
 * names its XML element explicitly, so renaming a Java field or accessor leaves the wire format
 * unchanged, while editing a localName changes it. The classes only hold what the binder or
 * callers set; apart from Jackson's own type coercion nothing is validated or converted.
 */
package com.zendavel.qdk.qtshttp.cgiunauth.xmlTypeRef;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.List;

/**
 * Reading into this class expects a root element named Storage, and writing an instance produces
 * that root name.
 */
@JacksonXmlRootElement(localName = "Storage")
public class NasInitDiskInfo {

    /**
     * A primitive int, so a missing DiskError element leaves 0, which cannot be told apart from an
     * explicit 0.
     */
    @JacksonXmlProperty(localName = "DiskError")
    private int diskError;

    /**
     * Kept as text, so the code is passed through exactly as received and never parsed.
     */
    @JacksonXmlProperty(localName = "DiskErrorCode")
    private String diskErrorCode;

    @JacksonXmlProperty(localName = "diskinfo")
    private DiskInfo diskInfo;

    public int getDiskError() {
        return diskError;
    }

    public void setDiskError(int diskError) {
        this.diskError = diskError;
    }

    public String getDiskErrorCode() {
        return diskErrorCode;
    }

    public void setDiskErrorCode(String diskErrorCode) {
        this.diskErrorCode = diskErrorCode;
    }

    public DiskInfo getDiskInfo() {
        return diskInfo;
    }

    public void setDiskInfo(DiskInfo diskInfo) {
        this.diskInfo = diskInfo;
    }

    /**
     * Holds the disks listed under the diskinfo element.
     */
    public static class DiskInfo {
        /**
         * With useWrapping false, each row element is a direct child of diskinfo with no extra
         * wrapper; for example, diskinfo with three row children yields a three-element list. If
         * no row element appears, the setter is never called and the list stays null rather than
         * empty.
         */
        @JacksonXmlElementWrapper(useWrapping = false)
        @JacksonXmlProperty(localName = "row")
        private List<Row> rows;

        public List<Row> getRows() {
            return rows;
        }

        public void setRows(List<Row> rows) {
            this.rows = rows;
        }
    }

    /**
     * One disk entry; lowercase or snake_case element names such as hdno and enc_id map onto the
     * camel-case fields.
     */
    public static class Row {

        @JacksonXmlProperty(localName = "hdno")
        private int hdNo;

        @JacksonXmlProperty(localName = "enc_id")
        private int encId;

        @JacksonXmlProperty(localName = "port_id")
        private int portId;

        @JacksonXmlProperty(localName = "hdtype")
        private String hdType;

        /**
         * The size arrives as text and is not parsed here; the numeric byte count comes separately
         * in capacity_bytes.
         */
        @JacksonXmlProperty(localName = "hdsize")
        private String hdSize;

        /**
         * This needs a long: a 4 TB disk is about 4,000,000,000,000 bytes, far above the int
         * maximum of 2,147,483,647.
         */
        @JacksonXmlProperty(localName = "capacity_bytes")
        private long capacityBytes;

        @JacksonXmlProperty(localName = "hdstatus")
        private int hdStatus;

        /**
         * A nested object that stays null when a row has no hdblockscan element.
         */
        @JacksonXmlProperty(localName = "hdblockscan")
        private HdBlockScan hdBlockScan;

        @JacksonXmlProperty(localName = "hdsmart")
        private String hdSmart;

        @JacksonXmlProperty(localName = "hd_ifssd")
        private int hdIfSsd;

        @JacksonXmlProperty(localName = "pd_type")
        private String pdType;

        @JacksonXmlProperty(localName = "pd_alias")
        private String pdAlias;

        public int getHdNo() {
            return hdNo;
        }

        public void setHdNo(int hdNo) {
            this.hdNo = hdNo;
        }

        public int getEncId() {
            return encId;
        }

        public void setEncId(int encId) {
            this.encId = encId;
        }

        public int getPortId() {
            return portId;
        }

        public void setPortId(int portId) {
            this.portId = portId;
        }

        public String getHdType() {
            return hdType;
        }

        public void setHdType(String hdType) {
            this.hdType = hdType;
        }

        public String getHdSize() {
            return hdSize;
        }

        public void setHdSize(String hdSize) {
            this.hdSize = hdSize;
        }

        public long getCapacityBytes() {
            return capacityBytes;
        }

        public void setCapacityBytes(long capacityBytes) {
            this.capacityBytes = capacityBytes;
        }

        public int getHdStatus() {
            return hdStatus;
        }

        public void setHdStatus(int hdStatus) {
            this.hdStatus = hdStatus;
        }

        public HdBlockScan getHdBlockScan() {
            return hdBlockScan;
        }

        public void setHdBlockScan(HdBlockScan hdBlockScan) {
            this.hdBlockScan = hdBlockScan;
        }

        public String getHdSmart() {
            return hdSmart;
        }

        public void setHdSmart(String hdSmart) {
            this.hdSmart = hdSmart;
        }

        public int getHdIfSsd() {
            return hdIfSsd;
        }

        public void setHdIfSsd(int hdIfSsd) {
            this.hdIfSsd = hdIfSsd;
        }

        public String getPdType() {
            return pdType;
        }

        public void setPdType(String pdType) {
            this.pdType = pdType;
        }

        public String getPdAlias() {
            return pdAlias;
        }

        public void setPdAlias(String pdAlias) {
            this.pdAlias = pdAlias;
        }
    }

    /**
     * Block scan state for one disk, bound from the scanstatus, badblocks and btnenable children
     * of hdblockscan; scanStatus and badBlocks default to 0 when their element is absent.
     */
    public static class HdBlockScan {
        @JacksonXmlProperty(localName = "scanstatus")
        private int scanStatus;

        @JacksonXmlProperty(localName = "badblocks")
        private int badBlocks;

        @JacksonXmlProperty(localName = "btnenable")
        private String btnEnable;

        public int getScanStatus() {
            return scanStatus;
        }

        public void setScanStatus(int scanStatus) {
            this.scanStatus = scanStatus;
        }

        public int getBadBlocks() {
            return badBlocks;
        }

        public void setBadBlocks(int badBlocks) {
            this.badBlocks = badBlocks;
        }

        public String getBtnEnable() {
            return btnEnable;
        }

        public void setBtnEnable(String btnEnable) {
            this.btnEnable = btnEnable;
        }
    }

}
