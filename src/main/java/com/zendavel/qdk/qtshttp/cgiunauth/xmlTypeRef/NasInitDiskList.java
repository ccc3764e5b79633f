/*
 * Maps the Storage XML document used for disk initialization onto Java objects with Jackson XML
 * data binding. Besides the error flag, error code and per-disk rows, it carries a disk_setting
 * block of pool, volume, snapshot, encryption and RAID options, plus a Result text. Parsing runs
 * from the root into DiskInfo, whose repeated row elements become Row objects, each with an
 * optional HdBlockScan, and into a single DiskSetting. The types only hold what the binder or
 * callers set; numbers that arrive as text stay text, and nothing checks the values against each
 * other.
 */
package com.zendavel.qdk.qtshttp.cgiunauth.xmlTypeRef;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.List;

/**
 * The root name is Storage, so which shape a document is read into depends only on the class the
 * caller passes to Jackson.
 */
@JacksonXmlRootElement(localName = "Storage")
public class NasInitDiskList {
    /**
     * A primitive int, so a missing DiskError element leaves 0, the same value as an explicit 0.
     */
    @JacksonXmlProperty(localName = "DiskError")
    private int diskError;

    /**
     * Kept as text and passed through unparsed.
     */
    @JacksonXmlProperty(localName = "DiskErrorCode")
    private String diskErrorCode;

    @JacksonXmlProperty(localName = "diskinfo")
    private DiskInfo diskInfo;

    /**
     * A single nested object that is null when the document has no disk_setting element.
     */
    @JacksonXmlProperty(localName = "disk_setting")
    private DiskSetting diskSetting;

    /**
     * The overall outcome, kept as raw text; nothing here interprets its value.
     */
    @JacksonXmlProperty(localName = "Result")
    private String result;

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

    public DiskSetting getDiskSetting() {
        return diskSetting;
    }

    public void setDiskSetting(DiskSetting diskSetting) {
        this.diskSetting = diskSetting;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Container for the per-disk rows; Row and HdBlockScan are nested inside it, so outside code
     * refers to them as NasInitDiskList.DiskInfo.Row and NasInitDiskList.DiskInfo.HdBlockScan.
     */
    public static class DiskInfo {
        /**
         * With useWrapping false, row elements sit directly under diskinfo, and each one adds one
         * list entry; two row children give a list of size two. With no row element the setter is
         * not called and the list stays null.
         */
        @JacksonXmlElementWrapper(useWrapping = false)
        @JacksonXmlProperty(localName = "row")
        private List<Row> row;

        public List<Row> getRow() {
            return row;
        }

        public void setRow(List<Row> row) {
            this.row = row;
        }

        /**
         * One disk entry; every element name is given explicitly, so renaming a Java member does
         * not change which XML element it reads.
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
             * The size stays as received text; use capacity_bytes for arithmetic.
             */
            @JacksonXmlProperty(localName = "hdsize")
            private String hdSize;

            /**
             * This must be a long: 4 TB is roughly 4,000,000,000,000 bytes, beyond the int maximum
             * of 2,147,483,647.
             */
            @JacksonXmlProperty(localName = "capacity_bytes")
            private long capacityBytes;

            @JacksonXmlProperty(localName = "hdstatus")
            private int hdStatus;

            /**
             * Stays null when the row has no hdblockscan element.
             */
            @JacksonXmlProperty(localName = "hdblockscan")
            private HdBlockScan hdBlockScan;

            @JacksonXmlProperty(localName = "hdsmart")
            private String hdSmart;

            /**
             * An int flag, so a missing element reads as 0.
             */
            @JacksonXmlProperty(localName = "hd_ifssd")
            private int hdIfSsd;

            @JacksonXmlProperty(localName = "pd_type")
            private String pdType;

            @JacksonXmlProperty(localName = "pd_alias")
            private String pdAlias;

            /**
             * The slot name and device id are kept as text exactly as received.
             */
            @JacksonXmlProperty(localName = "pd_slot_name")
            private String pdSlotName;

            @JacksonXmlProperty(localName = "svg_dev_id")
            private String svgDevId;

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

            public String getPdSlotName() {
                return pdSlotName;
            }

            public void setPdSlotName(String pdSlotName) {
                this.pdSlotName = pdSlotName;
            }

            public String getSvgDevId() {
                return svgDevId;
            }

            public void setSvgDevId(String svgDevId) {
                this.svgDevId = svgDevId;
            }
        }

        /**
         * This class has no JacksonXmlProperty annotations, so its children bind by the bean
         * property names derived from the accessors, scanStatus, badBlocks and btnEnable, matched
         * as written.
         */
        public static class HdBlockScan {
            /**
             * Primitive fields default to 0 when their element is absent.
             */
            private int scanStatus;
            private int badBlocks;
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

    /**
     * Options for creating disks and volumes. Integer fields default to 0 when missing, which
     * reads the same as an explicit 0, while String fields stay null. Integer fields also need
     * numeric text in the XML, or binding fails for the whole document.
     */
    public static class DiskSetting {

        /**
         * The field and getter keep the is prefix, and the localName pins the element to
         * is_flexible_volume_support whatever the accessor name.
         */
        @JacksonXmlProperty(localName = "is_flexible_volume_support")
        private int isFlexibleVolumeSupport;

        @JacksonXmlProperty(localName = "default_type")
        private String defaultType;

        /**
         * No range check is applied, so any int, including one above 100, is stored as given.
         */
        @JacksonXmlProperty(localName = "thick_percent")
        private int thickPercent;

        /**
         * This needs a long, because reserved sizes in bytes pass the int maximum of 2,147,483,647
         * at about 2 GB.
         */
        @JacksonXmlProperty(localName = "tp_reserved_size_bytes")
        private long tpReservedSizeBytes;

        /**
         * Support flags here are ints rather than booleans, so the raw numeric value is kept and
         * callers decide what counts as enabled.
         */
        @JacksonXmlProperty(localName = "qtier_support")
        private int qtierSupport;

        @JacksonXmlProperty(localName = "snapshot_support")
        private int snapshotSupport;

        /**
         * The size limits from max_qlv_size through tp_metadata_size are strings, so any units or
         * formatting in the text are left as received, and comparing sizes needs a conversion
         * first.
         */
        @JacksonXmlProperty(localName = "max_qlv_size")
        private String  maxQlvSize;

        @JacksonXmlProperty(localName = "max_volume_size")
        private String  maxVolumeSize;

        @JacksonXmlProperty(localName = "min_pool_size")
        private String  minPoolSize;

        @JacksonXmlProperty(localName = "min_volume_size")
        private String  minVolumeSize;

        @JacksonXmlProperty(localName = "tp_metadata_size")
        private String  tpMetadataSize;

        @JacksonXmlProperty(localName = "snapshot_ram_limitation_mb")
        private String  snapshotRamLimitationMb;

        @JacksonXmlProperty(localName = "mem_dimm_size")
        private String  memDimmSize;

        /**
         * The explicit localName fixes the element as sEncrypt, independent of the property name
         * Jackson derives from the getsEncrypt and setsEncrypt accessors.
         */
        @JacksonXmlProperty(localName = "sEncrypt")
        private String  sEncrypt;

        @JacksonXmlProperty(localName = "support_encrypt")
        private String  supportEncrypt;

        /**
         * Disk selection and spare choices each arrive as a single string; any separators inside
         * them are not split here.
         */
        @JacksonXmlProperty(localName = "select_disk")
        private String selectDisk;

        @JacksonXmlProperty(localName = "spare_disk")
        private String spareDisk;

        @JacksonXmlProperty(localName = "select_mode")
        private String selectMode;

        /**
         * An int flag keyed to the support_raid_50_60 element; a missing element gives 0.
         */
        @JacksonXmlProperty(localName = "support_raid_50_60")
        private int supportRaid5060;

        @JacksonXmlProperty(localName = "FileSystem")
        private String fileSystem;

        /**
         * Unlike the String DiskErrorCode at the root, this code is an int, so its element must
         * hold numeric text for binding to succeed.
         */
        @JacksonXmlProperty(localName = "disk_cannot_init_error_code")
        private int diskCannotInitErrorCode;

        /**
         * The RAID level and size are both kept as text, with no parsing into numbers or
         * enumerations.
         */
        @JacksonXmlProperty(localName = "raid_level")
        private String raidLevel;

        @JacksonXmlProperty(localName = "raid_size")
        private String raidSize;

        /**
         * On reading, elements are matched by name, so their order in the XML need not follow the
         * order of fields or accessors.
         */
        public int getIsFlexibleVolumeSupport() {
            return isFlexibleVolumeSupport;
        }

        public void setIsFlexibleVolumeSupport(int isFlexibleVolumeSupport) {
            this.isFlexibleVolumeSupport = isFlexibleVolumeSupport;
        }

        public String getDefaultType() {
            return defaultType;
        }

        public void setDefaultType(String defaultType) {
            this.defaultType = defaultType;
        }

        public int getThickPercent() {
            return thickPercent;
        }

        public void setThickPercent(int thickPercent) {
            this.thickPercent = thickPercent;
        }

        public long getTpReservedSizeBytes() {
            return tpReservedSizeBytes;
        }

        public void setTpReservedSizeBytes(long tpReservedSizeBytes) {
            this.tpReservedSizeBytes = tpReservedSizeBytes;
        }

        public String getMaxQlvSize() {
            return maxQlvSize;
        }

        public void setMaxQlvSize(String maxQlvSize) {
            this.maxQlvSize = maxQlvSize;
        }

        public String getMaxVolumeSize() {
            return maxVolumeSize;
        }

        public void setMaxVolumeSize(String maxVolumeSize) {
            this.maxVolumeSize = maxVolumeSize;
        }

        public String getMinVolumeSize() {
            return minVolumeSize;
        }

        public void setMinVolumeSize(String minVolumeSize) {
            this.minVolumeSize = minVolumeSize;
        }

        public String getTpMetadataSize() {
            return tpMetadataSize;
        }

        public void setTpMetadataSize(String tpMetadataSize) {
            this.tpMetadataSize = tpMetadataSize;
        }

        public String getMinPoolSize() {
            return minPoolSize;
        }

        public void setMinPoolSize(String minPoolSize) {
            this.minPoolSize = minPoolSize;
        }

        public String getSnapshotRamLimitationMb() {
            return snapshotRamLimitationMb;
        }

        public void setSnapshotRamLimitationMb(String snapshotRamLimitationMb) {
            this.snapshotRamLimitationMb = snapshotRamLimitationMb;
        }

        public String getMemDimmSize() {
            return memDimmSize;
        }

        public void setMemDimmSize(String memDimmSize) {
            this.memDimmSize = memDimmSize;
        }

        public int getQtierSupport() {
            return qtierSupport;
        }

        public void setQtierSupport(int qtierSupport) {
            this.qtierSupport = qtierSupport;
        }

        public int getSnapshotSupport() {
            return snapshotSupport;
        }

        public void setSnapshotSupport(int snapshotSupport) {
            this.snapshotSupport = snapshotSupport;
        }

        public String getSupportEncrypt() {
            return supportEncrypt;
        }

        public void setSupportEncrypt(String supportEncrypt) {
            this.supportEncrypt = supportEncrypt;
        }

        public String getsEncrypt() {
            return sEncrypt;
        }

        public void setsEncrypt(String sEncrypt) {
            this.sEncrypt = sEncrypt;
        }

        public String getSelectDisk() {
            return selectDisk;
        }

        public void setSelectDisk(String selectDisk) {
            this.selectDisk = selectDisk;
        }

        public String getSpareDisk() {
            return spareDisk;
        }

        public void setSpareDisk(String spareDisk) {
            this.spareDisk = spareDisk;
        }

        public String getSelectMode() {
            return selectMode;
        }

        public void setSelectMode(String selectMode) {
            this.selectMode = selectMode;
        }

        public int getSupportRaid5060() {
            return supportRaid5060;
        }

        public void setSupportRaid5060(int supportRaid5060) {
            this.supportRaid5060 = supportRaid5060;
        }

        public String getFileSystem() {
            return fileSystem;
        }

        public void setFileSystem(String fileSystem) {
            this.fileSystem = fileSystem;
        }

        public int getDiskCannotInitErrorCode() {
            return diskCannotInitErrorCode;
        }

        public void setDiskCannotInitErrorCode(int diskCannotInitErrorCode) {
            this.diskCannotInitErrorCode = diskCannotInitErrorCode;
        }

        public String getRaidLevel() {
            return raidLevel;
        }

        public void setRaidLevel(String raidLevel) {
            this.raidLevel = raidLevel;
        }

        public String getRaidSize() {
            return raidSize;
        }

        public void setRaidSize(String raidSize) {
            this.raidSize = raidSize;
        }
    }
}
