package com.lanmetro.common.library.util;

import com.lanmetro.debugtools.DebugLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Formatter;

public class QCL_WakeOnLan {
    private DatagramSocket socket1= null, socket2= null;    // Socket to send out UDP packets
    private InetAddress broadcastAddress = null;        // IP address to broadcast to

    private static final int DEFAULT_WOL_PORT_1 = 9;    // Default UDP port 1 used for Wake On LAN
    private static final int DEFAULT_WOL_PORT_2 = 40000;    // Default UDP port 2 used for Wake On LAN
    private static final int DEFAULT_UDP_PORT = 8097;   // Default UDP port
    private static final int MAGIC_PACKET_LENGTH = 108; // Default Magic Packet length

    public QCL_WakeOnLan(){

    }
    /**
     * Blocks the calling thread through five rounds, with a 20 ms sleep after each round including
     * the last.
     */
    public void wakeUpTask(ArrayList<byte[]> macList){

        for(int i = 0 ; i < 5  ; i ++ ){
            DebugLog.log("start "+i );
            wakeUp(macList);
            try {
                Thread.sleep(20);
            }catch(Exception e){
                DebugLog.log(e);
            }
            DebugLog.log("End "+i);
        }
        DebugLog.log("It Work!! :"+macList);
    }


    private void wakeUp(ArrayList<byte[]> macList) {

        byte[] mb;
        byte[] packet;
        int cumeMacList = macList.size();
        for(int i = 0 ; i < cumeMacList; i++) {
            packet = new byte[MAGIC_PACKET_LENGTH];

            // This is for filling up first 6 bytes of Magic Packet with 0xFF
            for(int j=0; j<6; j++) {
                packet[j] = (byte) 0xff;
            }

            mb = macList.get(i);
            // Traced layout: bytes 0-5 are 0xFF, this copy puts the MAC at 6-11, and the loop adds
            // 15 more copies at offsets 12, 18, … 96. The MAC thus appears 16 times through byte
            // 101, and bytes 102-107 stay zero. Each entry must hold at least 6 bytes or arraycopy
            // throws; extra bytes are ignored.
            System.arraycopy(mb, 0, packet, 6, 6);
            for (int j = 0; j < 15; j++) {
                System.arraycopy(mb, 0, packet, (2 + j) * 6, 6);
            }
            start();
            sendPacket(packet);
            stop();
        }
    }

    private void start(){
        try {
            // Exceptions here are only logged, so a socket or the address can be left null; the
            // following send then fails inside sendPacket's catch-all.
            broadcastAddress = InetAddress.getByName("255.255.255.255");
            socket1 = new DatagramSocket();
            socket1.setBroadcast(true);
            socket2 = new DatagramSocket();
            socket2.setBroadcast(true);
        }catch(UnknownHostException uhe){
            DebugLog.logE("UDP has unknown host exception");
            uhe.printStackTrace();
        }catch(SocketException se){
            DebugLog.logE("UDP has socket exception");
            se.printStackTrace();
        }
    }

    /**
     * This method performs all the operations required for sending the Magic Packet
     */
    private void sendPacket(byte[] packet) {
        try {
        // Create a DatagramPacket object to be sent to broadcast
            DatagramPacket dPack = new DatagramPacket(packet, packet.length,broadcastAddress, DEFAULT_WOL_PORT_1);

            // Sending packet using Socket connection
            socket1.send(dPack);

            socket1.setSoTimeout(5000);

            // Reached only if the port 9 send succeeded; any exception above skips the second
            // send.
            DatagramPacket dPack2 = new DatagramPacket(packet, packet.length, broadcastAddress, DEFAULT_WOL_PORT_2);

            socket2.send(dPack2);

            socket2.setSoTimeout(5000);

        }catch(Exception e){
            e.printStackTrace();
            System.err.println("Sending failed: " + e.getMessage());
        }
    }

    private void closeSocket(){
        if(null != socket1){
            if(!socket1.isClosed()) {
                socket1.close();
                socket1 = null;
            }
        }
        if(null != socket2){
            if(!socket2.isClosed()) {
                socket2.close();
                socket2 = null;
            }
        }
    }

    private void stop(){
            closeSocket();
        }


    public static String bytesToHexString(byte[] bytes){
        StringBuilder sb  = new StringBuilder(bytes.length * 2);

        Formatter formatter  = new Formatter(sb);
        for(byte b : bytes) {
            // Formatter prints a negative byte as its unsigned value, so {0x00, 0x1A, (byte)0xFF}
            // becomes "001aff".
            formatter.format("%02x", b);
        }
        return sb.toString();
    }


    public static byte[] hexStringToBytes( String s ){
        byte[] bytes;
        char[] digits_in = s.toCharArray();
        bytes = new byte[digits_in.length/2];
        for(int i=0;i<bytes.length;i++){
            // Shift binds tighter than |, so this is high nibble << 4 | low nibble; "1aFF" gives
            // 0x1A then 0xFF. An odd trailing digit is dropped, and a non-hex character yields -1
            // from Character.digit without being rejected.
            int n = Character.digit(digits_in[i*2+1], 16) | Character.digit(digits_in[i*2], 16) << 4;
            if(n>0x7F) n-=256;
            bytes[i]=(byte)n;
        }
        return bytes;
    }
}
