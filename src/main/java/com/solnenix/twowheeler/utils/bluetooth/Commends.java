/*
 * Holds the fixed byte sequences sent as Bluetooth commands. As interface fields they are
 * implicitly public static final, so all callers share the same array objects. final fixes only
 * the reference, so writing into an element changes it for every later user.
 */
package com.solnenix.twowheeler.utils.bluetooth;

public interface Commends {

    /**
     * Values above 127 need a (byte) cast because Java bytes are signed, so 0x93 is stored as
     * -109.
     */
    byte[] KeyPair = new byte[]
            {0x05, (byte) 0x93, 0x01, 0x00};
    byte[] GET_TOKEN = new byte[]
            {0x06, 0x01, 0x01, 0x01};
    byte[] QUERY_CAR_STATUS = new byte[]
            {0x07, 0x06, 0x01, 0x01};
    byte[] CONTROL_CAR = new byte[]
            {0x09, 0x00, 0x01, 0x00};
    /**
     * 查询剩余电量
     **/
    byte[] CONTROL_QueryPowerQuantity = new byte[]
            {0x02, 0x01, 1, 2};
    /**
     * Decimal literals such as 111 need no cast because they fit in a signed byte, unlike 129 and
     * above.
     */
    byte[] CONTROL_QueryFortify = new byte[]
            {0x05, 111, 1, 1};

    byte[] CONTROL_QueryPower = new byte[]
            {0x05, 102, 2, 1};

    byte[] CONTROL_Fortify = new byte[]
            {0x05, 110, 1, 1, 0};

    byte[] CONTROL_Power = new byte[]
            {0x05, 102, 1, 1, 0};

    byte[] CONTROL_Search = new byte[]
            {0x05, 121, 1, 1, 0};


    byte[] CONTROL_TailBox = new byte[]
            {0x05, (byte) 129, 1,  0x00};


    byte[] CONTROL_QueryQuake = new byte[]
            {0x05, (byte) 145, 2,  0x00};

    byte[] CONTROL_SetQuake = new byte[]
            {0x05, (byte) 145, 1,  0x00,0x00};

    byte[] CONTROL_QueryBle = new byte[]
            {0x05, (byte) 139, 2,  0x00};

    byte[] CONTROL_SetBle = new byte[]
            {0x05, (byte) 139, 1,  0x00};


    byte[] CONTROL_SetBT = new byte[]
            {0x05, (byte) 138, 1,  0x00};

    byte[] CONTROL_PowerOff = new byte[]
            {0x05, (byte) 156, 0x01, 0x00};
    /**
     * 00 is an octal literal equal to zero.
     */
    byte[] Query_PowerOff = new byte[]
            {0x05, (byte) 156, 0x02, 00};

    byte[] CONTROL_AutoFortify = new byte[]
            {0x05, (byte) 157, 0x01, 0x00};
    byte[] Query_AutoFortify = new byte[]
            {0x05, (byte) 157, 0x02,  0x00};


    byte[] CONTROL_OverSpeed = new byte[]
            {0x05, (byte) 143, 0x01,  0x00};
    byte[] Query_OverSpeed = new byte[]
            {0x05, (byte) 143, 0x02,  0x00};

    byte[] CONTROL_BLERange= new byte[]
            {0x05, (byte) 155, 0x01,  0x00};

    byte[] Query_BLERange = new byte[]
            {0x05, (byte) 155, 0x02,  0x00};

}
