/*
 * Flattens a parsed qm_bandwidth_info into a list of BandwidthInfo rows, one per interface entry
 * whose rx and tx are both non-empty. Ethernet rows come first, then wireless, bond and
 * Thunderbolt, each group in its map's iteration order, and every row carries the shared
 * bandwidthInterval. When an entry has no dname, a label is generated from per-group counters, so
 * labels depend on the order and number of earlier entries in the same group.
 */
package com.zendavel.qdk.qtshttp.system.dashboard.jackson_parser_xml;

import com.zendavel.qdk.qtshttp.system.dashboard.BandwidthInfo;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * QmBandwidthInfo 到 BandwidthInfo 的数据转换器
 */
public class QmBandwidthInfoConverter {
    private static final String TAG = "QmSystemInfoConverter";

    /**
     * 将 QmBandwidthInfo 转换为 ArrayList<BandwidthInfo>
     * @param qmBandwidthInfo 新格式的带宽信息
     * @return 转换后的带宽信息列表，索引对应不同的接口
     */
    public static ArrayList<BandwidthInfo> toBandwidthInfoList(qm_bandwidth_info qmBandwidthInfo) {
        ArrayList<BandwidthInfo> bandwidthInfoList = new ArrayList<>();
        
        // A null input or missing bandwidthInfo yields an empty list, never null.
        if (qmBandwidthInfo == null || qmBandwidthInfo.bandwidthInfo == null) {
            DebugLog.log(TAG + " systemInfo or bandwidthInfo is null");
            return bandwidthInfoList;
        }
        
        // 获取带宽采样间隔
        int bandwidthInterval = qmBandwidthInfo.bandwidthInterval;
        
        // 处理以太网接口 (ethInfos)
        if (qmBandwidthInfo.bandwidthInfo.ethInfos != null) {
            // These counters advance only for unnamed entries, so unnamed USB and LAN ports are
            // numbered separately: with isQAPort values 1, 0, 1 and no dnames, the labels are "USB
            // 1", "LAN 1" and "USB 2".
            int qapIndex = 0; // USB 接口计数器
            int lapIndex = 0; // 普通 LAN 接口计数器
            
            // 按 map 顺序处理 ethInfos
            for (Map.Entry<Integer, qm_bandwidth_info.BandwidthInfo.EthInfo> entry : qmBandwidthInfo.bandwidthInfo.ethInfos.entrySet()) {
                qm_bandwidth_info.BandwidthInfo.EthInfo ethInfo = entry.getValue();
                
                // 跳过无效数据
                if (ethInfo.rx == null || ethInfo.tx == null || 
                    ethInfo.rx.isEmpty() || ethInfo.tx.isEmpty()) {
                    // An entry with null or empty rx or tx produces no row and advances no
                    // counter.
                    continue;
                }
                
                BandwidthInfo bandwidthInfo = new BandwidthInfo();
                
                // 设置基本信息
                bandwidthInfo.setRx(ethInfo.rx);
                bandwidthInfo.setTx(ethInfo.tx);
                // isQAPort is stored as its decimal text, e.g. 1 becomes "1".
                bandwidthInfo.setIsQAPort(String.valueOf(ethInfo.isQAPort));
                bandwidthInfo.setBandwidthInterval(bandwidthInterval);
                
                // 设置设备名称
                bandwidthInfo.setDname(ethInfo.dname);
                
                // 生成适当的名称
                if (ethInfo.dname != null && !ethInfo.dname.isEmpty()) {
                    // 如果有设备名称，使用它作为基本名称
                    bandwidthInfo.getNameList().add(ethInfo.dname);
                } else {
                    // 否则根据 isQAPort 生成名称
                    if (ethInfo.isQAPort == 1) {
                        // QAP (USB) 接口
                        qapIndex++;
                        bandwidthInfo.getNameList().add("USB " + qapIndex);
                    } else {
                        // 普通 LAN 接口
                        lapIndex++;
                        bandwidthInfo.getNameList().add("LAN " + lapIndex);
                    }
                }
                
                bandwidthInfoList.add(bandwidthInfo);
            }
        }
        
        // 处理无线接口 (wlanInfos)
        if (qmBandwidthInfo.bandwidthInfo.wlanInfos != null) {
            // Unlike Ethernet, this counter advances for every kept entry, named or not, so an
            // unnamed entry after two named ones is labelled "Wi-Fi 3".
            int wlanIndex = 0;
            
            // 按 map 顺序处理 wlanInfos
            for (Map.Entry<Integer, qm_bandwidth_info.BandwidthInfo.WlanInfo> entry : qmBandwidthInfo.bandwidthInfo.wlanInfos.entrySet()) {
                qm_bandwidth_info.BandwidthInfo.WlanInfo wlanInfo = entry.getValue();
                
                // 跳过无效数据
                if (wlanInfo.rx == null || wlanInfo.tx == null || 
                    wlanInfo.rx.isEmpty() || wlanInfo.tx.isEmpty()) {
                    continue;
                }
                
                BandwidthInfo bandwidthInfo = new BandwidthInfo();
                
                // 设置基本信息
                bandwidthInfo.setRx(wlanInfo.rx);
                bandwidthInfo.setTx(wlanInfo.tx);
                bandwidthInfo.setBandwidthInterval(bandwidthInterval);
                
                // 设置设备名称
                bandwidthInfo.setDname(wlanInfo.dname);
                
                // 生成适当的名称
                if (wlanInfo.dname != null && !wlanInfo.dname.isEmpty()) {
                    bandwidthInfo.getNameList().add(wlanInfo.dname);
                } else {
                    bandwidthInfo.getNameList().add("Wi-Fi " + (wlanIndex + 1));
                }
                wlanIndex++;
                
                bandwidthInfoList.add(bandwidthInfo);
            }
        }
        
        // 处理 Bond 接口 (bondInfos)
        if (qmBandwidthInfo.bandwidthInfo.bondInfos != null) {
            // Counts kept bond entries and is used only for the "Bond n" label when there is
            // neither a dname nor a groupMember.
            int bondIndex = 0;
            
            // 按 map 顺序处理 bondInfos
            for (Map.Entry<Integer, qm_bandwidth_info.BandwidthInfo.BondInfo> entry : qmBandwidthInfo.bandwidthInfo.bondInfos.entrySet()) {
                qm_bandwidth_info.BandwidthInfo.BondInfo bondInfo = entry.getValue();
                
                // 跳过无效数据
                if (bondInfo.rx == null || bondInfo.tx == null || 
                    bondInfo.rx.isEmpty() || bondInfo.tx.isEmpty()) {
                    continue;
                }
                
                BandwidthInfo bandwidthBond = new BandwidthInfo();
                
                // 设置基本信息
                bandwidthBond.setRx(bondInfo.rx);
                bandwidthBond.setTx(bondInfo.tx);
                bandwidthBond.setBandwidthInterval(bandwidthInterval);
                
                // 设置设备名称
                bandwidthBond.setDname(bondInfo.dname);
                
                // 生成适当的名称
                if (bondInfo.dname != null && !bondInfo.dname.isEmpty()) {
                    bandwidthBond.getNameList().add(bondInfo.dname);
                } else if (bondInfo.groupMember != null && !bondInfo.groupMember.isEmpty()) {
                    // 如果没有设备名称，根据 groupMember 生成名称
                    // 将 0-based groupMember 转换为 1-based 名称
                    String[] members = bondInfo.groupMember.split(",");
                    // groupMember holds comma-separated 0-based port numbers, and each becomes
                    // 1-based, joined with "+": "0,2" gives "LAN 1+3". A member that is not a
                    // number uses its 1-based position instead, so "0,x" gives "LAN 1+2".
                    StringBuilder nameBuilder = new StringBuilder();
                    for (int i = 0; i < members.length; i++) {
                        try {
                            int memberIndex = Integer.parseInt(members[i].trim());
                            nameBuilder.append(memberIndex + 1); // 转换为 1-based
                        } catch (NumberFormatException e) {
                            DebugLog.log("Failed to parse bond member port: " + members[i]);
                            nameBuilder.append(i + 1); // 使用默认值
                        }
                        if (i < members.length - 1) {
                            nameBuilder.append("+");
                        }
                    }
                    bandwidthBond.getNameList().add("LAN " + nameBuilder.toString());
                } else {
                    bandwidthBond.getNameList().add("Bond " + (bondIndex + 1));
                }
                
                bandwidthInfoList.add(bandwidthBond);
                bondIndex++;
            }
        }
        
        // 处理 Thunderbolt 接口 (tbtbrInfos)
        if (qmBandwidthInfo.bandwidthInfo.tbtbrInfos != null) {
            // Counts kept Thunderbolt entries for the numbered labels.
            int tbIndex = 0;
            
            // 按 map 顺序处理 tbtbrInfos
            for (Map.Entry<Integer, qm_bandwidth_info.BandwidthInfo.TbtbrInfo> entry : qmBandwidthInfo.bandwidthInfo.tbtbrInfos.entrySet()) {
                qm_bandwidth_info.BandwidthInfo.TbtbrInfo tbtbrInfo = entry.getValue();
                
                // 跳过无效数据
                if (tbtbrInfo.rx == null || tbtbrInfo.tx == null || 
                    tbtbrInfo.rx.isEmpty() || tbtbrInfo.tx.isEmpty()) {
                    continue;
                }
                
                BandwidthInfo bandwidthTbt = new BandwidthInfo();
                
                // 设置基本信息
                bandwidthTbt.setRx(tbtbrInfo.rx);
                bandwidthTbt.setTx(tbtbrInfo.tx);
                bandwidthTbt.setBandwidthInterval(bandwidthInterval);
                
                // 设置设备名称
                bandwidthTbt.setDname(tbtbrInfo.dname);
                
                // 生成适当的名称
                if (tbtbrInfo.dname != null && !tbtbrInfo.dname.isEmpty()) {
                    bandwidthTbt.getNameList().add(tbtbrInfo.dname);
                } else if (qmBandwidthInfo.bandwidthInfo.bridgeCount > 1) {
                    bandwidthTbt.getNameList().add("Thunderbolt " + (tbIndex + 1));
                } else {
                    bandwidthTbt.getNameList().add("Thunderbolt");
                }
                
                bandwidthInfoList.add(bandwidthTbt);
                tbIndex++;
            }
        }
        
        DebugLog.log(TAG + " Converted to " + bandwidthInfoList.size() + " BandwidthInfo items");
        
        return bandwidthInfoList;
    }
}
