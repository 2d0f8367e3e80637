/*
 * Maps ETC plate-type codes 0 to 6 to plate colours, each with a string resource for its label and
 * the plate number length for that colour; getTruckPlateType looks a constant up by its code.
 */
package com.solnorix.plugin.employeeservice.helper;

import com.solnorix.phantom.plugin.employeeservice.R;

public enum EtcTruckPlateType {
    YELLOW(0, R.string.plate_type_yellow, 7),
    BLUE(1, R.string.plate_type_blue, 7),
    GREEN(2, R.string.plate_type_green, 8),
    YELLOW_GREEN(3, R.string.plate_type_yellow_green, 8),
    BLACK(4, R.string.plate_type_black, 7),
    WHITE(5, R.string.plate_type_white, 7),
    BLUE_WHITE_GRAD(6, R.string.plate_type_blue_white_grad, 9);

    private int mPlateTypeInEtc;
    private int mPlateDescRes;
    private int mPlateNumberLength;

    private EtcTruckPlateType(int plateTypeInEtc, int plateDescRes,  int plateNumberLength) {
        mPlateTypeInEtc = plateTypeInEtc;
        mPlateDescRes = plateDescRes;
        mPlateNumberLength = plateNumberLength;
    }

    /**
     * Linear scan over values(); any code without a constant, such as 7 or -1, returns null, so
     * callers must check the result.
     */
    public static EtcTruckPlateType getTruckPlateType(int typeInEtc) {
        EtcTruckPlateType[] values = EtcTruckPlateType.values();
        for (EtcTruckPlateType plate: values) {
            if (plate.mPlateTypeInEtc == typeInEtc)
                return plate;
        }
        return null;
    }

    public int getPlateType() {
        return mPlateTypeInEtc;
    }

    public int getPlateDescRes() {
        return mPlateDescRes;
    }

    public int getPlateNumberLength() {
        return mPlateNumberLength;
    }
}
