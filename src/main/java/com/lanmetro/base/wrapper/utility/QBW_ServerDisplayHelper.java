/*
 * Picks a drawable resource id for a device icon from a free-form model string, using one static
 * method that keeps no state between calls. The input is lowercased and first checked against
 * fixed prefixes and exact names, which return at once. Otherwise the text before the first hyphen
 * picks a family, and a number pulled from the text after it, plus letter flags found there, picks
 * the picture. If that leaves the unknown drawable, a last pass tries a few more prefixes before
 * returning.
 */
package com.lanmetro.base.wrapper.utility;

import com.lanmetro.base.wrapper.R;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only the static lookup below; callers use the class name and never need an instance.
 */
public class QBW_ServerDisplayHelper {
	/**
	 * Returns an R.drawable id and never null; any input that no rule recognises gets
	 * R.drawable.qbu_ic_nas_unknown. The comparisons run on a lowercased copy, so "TS-453B" and
	 * "ts-453b" give the same image.
	 */
	public static  int getImageIdFromModelName(String model) {
        // Null and empty input stop here, which keeps toLowerCase and split below from failing on
        // null.
        if (model==null||model.equals("")){
            return R.drawable.qbu_ic_nas_unknown;
        }
        String strModel = model.toLowerCase();
        // Starts as the unknown image so that each branch below only has to set image_id when it
        // recognises a value; the fallback at the end relies on this starting value.
        int image_id = R.drawable.qbu_ic_nas_unknown;
        String shortModel=model;
        // These prefix checks run before every family rule, so a model starting with "tank" never
        // reaches the "ts" handling further down.
        if (strModel.startsWith("ipc-hsw")||strModel.startsWith("tank")){
            return R.drawable.qbu_ic_iei_default;
        }else if(strModel.startsWith("tgb")||strModel.startsWith("qgenie")) {
            return R.drawable.qbu_ic_qgenie;
        }
        // The "qb" test comes before the isESNAS test and before the late prefix pass, so no "qb"
        // model reaches either of them.
        if (strModel.startsWith("qb")) {
            return R.drawable.qbu_ic_qboat;
        } else if (QCL_QNAPCommonResource.isESNAS(strModel)) {
            return R.drawable.qbu_ic_nas_4u;
        } else {
            // Order matters in this chain: "ts-1283xu-rp" is compared exactly before the broader
            // "ts-128" prefix, which would otherwise give it the single-unit image. "ts-251c" is
            // matched by prefix here, while "ts-251d" only matches its exact test further down.
            if(strModel.startsWith("ts-251c") || strModel.startsWith("ts-212p"))
                return R.drawable.qbu_ic_nas_2_212p;
            else if(strModel.startsWith("ts-112p"))
                return R.drawable.qbu_ic_nas_1_112p;
            else if(strModel.equals("ts-1283xu-rp"))
                return R.drawable.qbu_ic_nas_3u;
            else if(strModel.startsWith("ts-128"))
                return  R.drawable.qbu_ic_tas_1;
            else if(strModel.startsWith("ts-228"))
                return  R.drawable.qbu_ic_tas_2;
            else if(strModel.equals("d1"))
                return  R.drawable.qbu_ic_tas_1;
            else if(strModel.equals("d2"))
                return  R.drawable.qbu_ic_nas_2;
            else if(strModel.equals("d4"))
                return  R.drawable.qbu_ic_nas_4;
            else if(strModel.equals("s2"))
                return  R.drawable.qbu_ic_nas_hs;
            else if(strModel.equals("tes-30a85u"))
                return  R.drawable.qbu_ic_nas_4u_ts_24;
            else if (strModel.startsWith("vqts")) {
                return R.drawable.qbu_ic_nas_0b_t6;
            }
            else if (strModel.startsWith("ts-551")) {
                return R.drawable.qbu_ic_nas_5b_t2;
            }
            else if (strModel.equals("d2 pro")) {
                return R.drawable.qbu_ic_nas_2;
            }
            else if (strModel.equals("d4 pro")) {
                return R.drawable.qbu_ic_nas_4;
            }
            else if (strModel.equals("d6 pro")) {
                return R.drawable.qbu_ic_nas_6;
            }
            else if (strModel.equals("d8 pro")) {
                return R.drawable.qbu_ic_nas_8;
            }
            else if (strModel.equals("r4")) {
                return R.drawable.qbu_ic_nas_1u;
            }
            else if (strModel.equals("r8")) {
                return R.drawable.qbu_ic_nas_2u;
            }
            else if (strModel.equals("r12")) {
                return R.drawable.qbu_ic_nas_3u;
            }
            else if (strModel.equals("r16")) {
                return R.drawable.qbu_ic_nas_4u;
            }
            else if (strModel.equals("r24")) {
                return R.drawable.qbu_ic_nas_4u_ts_24;
            }
            else if (strModel.equals("ts-230")) {
                return R.drawable.qbu_ic_nas_2b_t6;
            }
            else if(strModel.equals("ts-251d")){
                return R.drawable.qbu_ic_x53b_2;
            }
            else {
                // Example: "ts-453bu" splits into ["ts", "453bu"]. A string made only of hyphens,
                // such as "-", splits into an empty array, which the length test turns into the
                // unknown image.
                String arr_model[] = strModel.split("-");
                if (arr_model != null && arr_model.length > 0) {
                    shortModel = arr_model[0];
                    // The order is "is", "hs", "qgd", "tas", then the generic families; a model
                    // with no text after its first hyphen gets no image from this block.
                    if(shortModel.startsWith("is")){
                        image_id = R.drawable.qbu_ic_nas_is;
                    }else if (shortModel.startsWith("hs")) {
                        image_id = R.drawable.qbu_ic_nas_hs;
                    }else if (shortModel.startsWith("qgd")) {
                        image_id = R.drawable.qbu_ic_nas_0b_t7;
                    }else if (shortModel.startsWith("tas")) {
                        // Only the first character of the second segment is read: "tas-268" gives
                        // "2" and the two-unit image, "tas-168" gives "1" and the single-unit
                        // image. A non-digit first character, as in "tas-x68", returns unknown
                        // straight away.
                        if (arr_model.length > 1 && arr_model[1] != null && !arr_model[1].toString().equals("")) {
                            String b = arr_model[1].substring(0, 1);
                            String bstr = Pattern.compile("[^0-9]").matcher(b).replaceAll("").trim();
                            if (bstr == null || bstr.isEmpty() || !QCL_HelperUtil.isNumeric(bstr)) {
                                return R.drawable.qbu_ic_nas_unknown;
                            }
                            int bay_count = Integer.parseInt(bstr);
                            if (bay_count == 2){
                                return R.drawable.qbu_ic_tas_2;
                            }else{
                                return R.drawable.qbu_ic_tas_1;
                            }
                        }
                    }else if (arr_model.length > 1 && arr_model[1] != null && !arr_model[1].toString().equals("")) {
                        // From here mdesc is the whole text after the first hyphen and before any
                        // second one, for example "453bu" or "872xt".
                        String mdesc = arr_model[1];
                        boolean isMacPro = false;
                        boolean isMacProTU = false;
                        boolean isXS = false;
                        boolean isBR = false;
                        boolean isXT = false;
                        boolean isMini = false;
                        boolean is53b = false;
                        boolean is51b = false;
                        // At most one flag is set, and the first test that matches wins. Because
                        // "u" is tested first, "453bu" sets isMacPro and not is53b, and any
                        // segment with a "u" and an "s" counts as isMacPro. "tu" sits inside the
                        // "u" test since it also contains "u".
                        if (mdesc.contains("u")) {
                            if (mdesc.contains("tu")) {
                                isMacProTU = true;
                            } else {
                                isMacPro = true;
                            }
                        } else if (mdesc.contains("mini")) {
                            isMini = true;
                        } else if (mdesc.contains("s")) {
                            isXS = true;
                        } else if (mdesc.contains("53b")) {
                            is53b = true;
                        } else if (mdesc.contains("51b")){
                            is51b = true;
                        }else if (mdesc.contains("br")) {
                            isBR = true;
                        } else if (mdesc.contains("xt")) {
                            isXT = true;
                        }

                        // Captures the first run of digits: "453bu" gives "453", "1685xu" gives
                        // "1685". With no digits the pattern fails and the whole trimmed segment
                        // is kept, so the numeric check below decides.
                        String newstr = "[^0-9]*([0-9]+).*";
                        Pattern p2 = Pattern.compile(newstr);
                        Matcher m2 = p2.matcher(mdesc);
                        String desc_val;
                        if (m2.matches()) {
                            desc_val = m2.group(1).trim();
                        } else {
                            desc_val = mdesc.trim();
                        }
                        // A non-numeric value leaves the unknown image. parseInt below throws
                        // NumberFormatException when a digit run is too big for an int and
                        // isNumeric lets it through.
                        if (desc_val == null || desc_val.isEmpty() || !QCL_HelperUtil.isNumeric(desc_val)) {
                            image_id = R.drawable.qbu_ic_nas_unknown;
                        } else if (shortModel.startsWith("ts") || shortModel.startsWith("gs") || shortModel.startsWith("cs") || shortModel.startsWith("ss") ||
                                shortModel.startsWith("tvs")|| shortModel.startsWith("tes")) {
                            // These families split the number into hundreds and the last two
                            // digits: 1685 gives val_high 16 and val_low 85, 872 gives 8 and 72.
                            // The val_low tests run first and the flag tests after them.
                            int val = Integer.parseInt(desc_val);
                            int val_high = val / 100;
                            int val_low = val % 100;
                            // When val_low is 82 but no sub-test matches, for example 482 with no
                            // flag, image_id stays unknown rather than moving on to the later
                            // val_high ladder.
                            if (val_low == 82) {
                                if (isMacProTU) {
                                    image_id = R.drawable.qbu_ic_nas_1580mu;
                                }else if (isXS) {
                                    image_id = R.drawable.qbu_ic_nas_tvs_882st2;
                                }else if (isBR) {
                                    image_id = R.drawable.qbu_ic_nas_tvs_882br;
                                } else if (val_high == 6) {
                                    image_id = R.drawable.qbu_ic_nas_682;
                                } else if (val_high == 8) {
                                    image_id = R.drawable.qbu_ic_nas_882;
                                } else if (val_high == 12) {
                                    image_id = R.drawable.qbu_ic_nas_1282;
                                }
                            }else if (val_low == 77) {
                                // "ts-877xu" gives val_high 8 with isMacPro and the 2U image,
                                // while "ts-877" gives the same val_high without the flag and the
                                // 882 image.
                                if (isMacPro) {
                                    if (val_high == 8) {
                                        image_id = R.drawable.qbu_ic_nas_2u;
                                    }else if (val_high == 9) {
                                        image_id = R.drawable.qbu_ic_nas_1u;
                                    } else if (val_high == 12) {
                                        image_id = R.drawable.qbu_ic_nas_3u;
                                    } else if (val_high == 16) {
                                        image_id = R.drawable.qbu_ic_nas_4u;
                                    } else if (val_high == 24) {
                                        image_id = R.drawable.qbu_ic_nas_4u_ts_24;
                                    }
                                } else if (val_high == 6) {
                                    image_id = R.drawable.qbu_ic_nas_682;
                                } else if (val_high == 8) {
                                    image_id = R.drawable.qbu_ic_nas_882;
                                } else if (val_high == 12) {
                                    image_id = R.drawable.qbu_ic_nas_1282;
                                } else if (val_high == 16) {
                                    image_id = R.drawable.qbu_ic_nas_16;
                                }
                            } else if (val_low == 85 && isMacPro) {
                                if (val_high == 30) {
                                    image_id = R.drawable.qbu_ic_nas_2479u;
                                } else if (val_high == 18) {
                                    image_id = R.drawable.qbu_ic_nas_3u;
                                }
                            }else if (val_low == 72 && isXT) {
                                if (val_high == 4) {
                                    image_id = R.drawable.qbu_ic_nas_tvs_73_4;
                                } else if (val_high == 6) {
                                    image_id = R.drawable.qbu_ic_nas_tvs_73_6;
                                } else if (val_high == 8) {
                                    image_id = R.drawable.qbu_ic_nas_tvs_73_8;
                                }
                            }else if (val_low == 73 && shortModel.startsWith("tvs")) {
                                if (val_high == 4) {
                                    image_id = R.drawable.qbu_ic_nas_tvs_73_4;
                                } else if (val_high == 6) {
                                    image_id = R.drawable.qbu_ic_nas_tvs_73_6;
                                } else if (val_high == 8) {
                                    image_id = R.drawable.qbu_ic_nas_tvs_73_8;
                                }
                            }else if(val_low == 28){
                                if(val_high == 3){
                                    image_id = R.drawable.qbu_ic_nas_ts328;
                                }else if(val_high == 4) {
                                    image_id = R.drawable.qbu_ic_nas_4;
                                }
                            }else if(val_low==32){
                                // With isMacPro, val_high ranges pick rack heights: 1 to 4 gives
                                // 1U, 5 to 8 gives 2U, and so on. "ts-432xu" gives val_high 4 and
                                // 1U.
                                if (isMacPro) {
                                    if (val_high > 0 && val_high<=4) {
                                        image_id = R.drawable.qbu_ic_nas_1u;
                                    } else if (val_high > 4 && val_high<=8) {
                                        image_id = R.drawable.qbu_ic_nas_2u;
                                    } else if (val_high > 8 && val_high<=12) {
                                        image_id = R.drawable.qbu_ic_nas_3u;
                                    }else if (val_high > 12 && val_high<=16) {
                                        image_id = R.drawable.qbu_ic_nas_4u;
                                    } else if (val_high > 16){
                                        image_id = R.drawable.qbu_ic_nas_4u_ts_24;
                                    }
                                }else if (val_high==3){
                                    image_id = R.drawable.qbu_ic_nas_ts328;
                                } else if (val_high == 8) {
                                    image_id = R.drawable.qbu_ic_nas_tvs_73_8;
                                } else if (val_high == 9) {
                                    image_id = R.drawable.qbu_ic_nas_9;
                                }
                            }else if (isMacPro) {
                                if (val_high == 9){
                                    image_id = R.drawable.qbu_ic_nas_1u;
                                }else if (val_high > 0 && val_high<=4) {
                                    image_id = R.drawable.qbu_ic_nas_1u;
                                } else if (val_high > 4 && val_high<=8) {
                                    image_id = R.drawable.qbu_ic_nas_2u;
                                } else if (val_high > 8 && val_high<=12) {
                                    image_id = R.drawable.qbu_ic_nas_3u;
                                }else if (val_high > 12 && val_high<=16) {
                                    image_id = R.drawable.qbu_ic_nas_4u;
                                } else if (val_high > 16){
                                    image_id = R.drawable.qbu_ic_nas_4u_ts_24;
                                }
                            }else if(isMini){
                                if (val_high > 0){
                                    image_id = R.drawable.qbu_ic_nas_mini;
                                }
                            }else if(is53b){
                                if (val_high == 2) {
                                    image_id = R.drawable.qbu_ic_x53b_2;
                                } else if (val_high == 4) {
                                    image_id = R.drawable.qbu_ic_x53b_4;
                                } else if (val_high == 6) {
                                    image_id = R.drawable.qbu_ic_x53b_6;
                                }else if (val_high > 0){
                                    image_id = R.drawable.qbu_ic_nas_unknown;
                                }
                            }else if(is51b){
                                //51b only support 2 disks
                                if (val_high == 2) {
                                    image_id = R.drawable.qbu_ic_x53b_2;
                                } else {
                                    image_id = R.drawable.qbu_ic_nas_unknown;
                                }
                            } else if (val_high == 1) {
                                image_id = R.drawable.qbu_ic_nas_1;
                            } else if (val_high == 2) {
                                image_id = R.drawable.qbu_ic_nas_2;
                            } else if (val_high == 3) {
                                image_id = R.drawable.qbu_ic_nas_ts328;
                            } else if (val_high == 4) {
                                image_id = R.drawable.qbu_ic_nas_4;
                            } else if (val_high == 5) {
                                image_id = R.drawable.qbu_ic_nas_5;
                            } else if (val_high == 6) {
                                image_id = R.drawable.qbu_ic_nas_6;
                            } else if (val_high == 8) {
                                image_id = R.drawable.qbu_ic_nas_8;
                            } else if (val_high == 9) {
                                image_id = R.drawable.qbu_ic_nas_9;
                            } else if (val_high >= 10 && val_high<=15) {
                                image_id = R.drawable.qbu_ic_nas_10;
                            } else if (val_high>=16){
                                image_id = R.drawable.qbu_ic_nas_16;
                            }
                        } else if (shortModel.startsWith("vs") || shortModel.startsWith("tds")) {
                            // These families divide by 1000 instead of 100: "vs-2108" gives 2, and
                            // "tds-16489u" gives 16 with isMacPro, so 4U.
                            int val = Integer.parseInt(desc_val);
                            int val_high = val / 1000;
                            if (isMacPro) {
                                if (val_high > 0 && val_high<=4) {
                                    image_id = R.drawable.qbu_ic_nas_1u;
                                } else if (val_high > 4 && val_high<=8) {
                                    image_id = R.drawable.qbu_ic_nas_2u;
                                } else if (val_high > 8 && val_high<=12) {
                                    image_id = R.drawable.qbu_ic_nas_3u;
                                } else if (val_high > 12){
                                    image_id = R.drawable.qbu_ic_nas_4u;
                                }
                            } else if(isMini){
                                if (val_high > 0){
                                    image_id = R.drawable.qbu_ic_nas_mini;
                                }
                            } else {
                                // val_high 3, 7 and 9 have no case here and leave the image
                                // unknown.
                                if (val_high == 1) {
                                    image_id = R.drawable.qbu_ic_nas_1;
                                } else if (val_high == 2) {
                                    image_id = R.drawable.qbu_ic_nas_2;
                                } else if (val_high == 4) {
                                    image_id = R.drawable.qbu_ic_nas_4;
                                } else if (val_high == 5) {
                                    image_id = R.drawable.qbu_ic_nas_5;
                                } else if (val_high == 6) {
                                    image_id = R.drawable.qbu_ic_nas_6;
                                } else if (val_high == 8) {
                                    image_id = R.drawable.qbu_ic_nas_8;
                                } else if (val_high >= 10) {
                                    image_id = R.drawable.qbu_ic_nas_10;
                                }
                            }
                        } else if (shortModel.startsWith("tbs")) {
                            // Every "tbs" model that reaches this point gets this one image,
                            // whatever its number.
                            image_id = R.drawable.qbu_ic_nas_tbs453a;
                        } else if (arr_model.length > 1 && arr_model[1] != null && !arr_model[1].toString().equals("")) {
                            // For the remaining families the number is again divided by 100, so
                            // "xx-412" gives val_high 4 and the four-unit image. The suffix flags
                            // are ignored here.
                            int val = Integer.parseInt(desc_val);
                            int val_high = val / 100;
                            if (val_high == 1) {
                                image_id = R.drawable.qbu_ic_nas_1;
                            } else if (val_high == 2) {
                                image_id = R.drawable.qbu_ic_nas_2;
                            } else if (val_high == 4) {
                                image_id = R.drawable.qbu_ic_nas_4;
                            } else if (val_high == 5) {
                                image_id = R.drawable.qbu_ic_nas_5;
                            } else if (val_high == 6) {
                                image_id = R.drawable.qbu_ic_nas_6;
                            } else if (val_high == 8) {
                                image_id = R.drawable.qbu_ic_nas_8;
                            } else if (val_high >= 10) {
                                image_id = R.drawable.qbu_ic_nas_10;
                            }
                        }
                    }
                }
            }
        }
        // Nothing matched yet: try the model prefixes of the Q-series devices
        if(image_id==R.drawable.qbu_ic_nas_unknown) {
            // Same lowercase split as above, taken again from the original argument, since
            // shortModel may still hold the un-split model when the family block was skipped.
            String targetStr = model.toLowerCase();
            String arr_model[] = targetStr.split("-");
            if (arr_model != null && arr_model.length > 0) {
                shortModel = arr_model[0];
                // Only the text before the first hyphen is tested, so "q800-xyz" gives the
                // four-unit image the same way "q800" does.
                if (shortModel.startsWith("q600")) {
                    image_id = R.drawable.qbu_ic_nas_1;
                } else if (shortModel.startsWith("q700") || shortModel.startsWith("q703") || shortModel.startsWith("qe705") || shortModel.startsWith("qe707")) {
                    image_id = R.drawable.qbu_ic_nas_2;
                } else if (shortModel.startsWith("q800") || shortModel.startsWith("q802") || shortModel.startsWith("qe805") || shortModel.startsWith("q805") || shortModel.startsWith("qe807")) {
                    image_id = R.drawable.qbu_ic_nas_4;
                } else if (shortModel.startsWith("q902") || shortModel.startsWith("q905")) {
                    image_id = R.drawable.qbu_ic_nas_6;
                } else if (shortModel.startsWith("qr802")) {
                    image_id = R.drawable.qbu_ic_nas_4u;
                } else if (shortModel.startsWith("qr1006")) {
                    image_id = R.drawable.qbu_ic_nas_2u;
                } else if (shortModel.startsWith("qr802") || shortModel.startsWith("qr806")) {
                    image_id = R.drawable.qbu_ic_nas_1u;
                }
            }
        }
        // Returns the chosen id, or the unknown drawable if neither pass matched.
        return image_id;
    }
}
