/*
 * Builds a filter query-string fragment from separate criteria. Each add method stores one
 * finished fragment under its parameter prefix in a HashMap, so repeating a call replaces the
 * earlier fragment. Rating and tag are the exception: they append further values after ";".
 * Free-text values are URL-encoded as UTF-8, and Build joins all fragments into one string.
 */
package com.zendavel.mobile.qumagie.wrapper.stationapi;

import com.lanmetro.debugtools.DebugLog;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class PSQueryStringHelper {

    public static class FilterStringBuilder {
        /**
         * Key is the parameter prefix such as "&m=" and value is the full fragment including that
         * prefix. This is why Build can join values with nothing between them.
         */
        HashMap<String, String> filterStringSet = new HashMap<>();

        public FilterStringBuilder addRating(float rating) {
            return addRating(rating, 1);
        }

        public FilterStringBuilder addRating(float rating, int comperType) {
            String _newKey = "&m=";
            // Scales a 0–5 rating to 0–100 and truncates toward zero. For example, 4 gives 80 and
            // 3.5 gives 70.
            int _rating = (int) (rating * 100.0f / 5.0f);
            String newValue = Integer.toString(_rating);
            // A second rating appends to the existing fragment: 4 then 3 gives "&m=80;60". The
            // comparison code is not used.
            if (filterStringSet.get(_newKey) != null) {
                newValue = filterStringSet.get(_newKey) + ";" + newValue;
            } else {
                newValue = _newKey + _rating;
            }
            filterStringSet.put(_newKey, newValue);
            return this;
        }

        public FilterStringBuilder addTimeRange(long startTime, long endTime) {
            // A start time of -1 adds nothing. An end time of -1 leaves the range open, giving
            // "&r=<start>" instead of "&r=<start>-<end>".
            if (startTime != -1) {
                // Formats with the device's default time zone, so the same millisecond value can
                // give a different day on another device.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                String _newKey = "&r=";
                String newValue = _newKey + sdf.format(new Date(startTime)).toString();

                if (endTime != -1) {
                    newValue += "-";
                    newValue += sdf.format(new Date(endTime)).toString();
                }
                filterStringSet.put(_newKey, newValue);
            }
            return this;
        }

        public FilterStringBuilder addFileSize(int maxFileSize, String unit, int comperType) {

            // BigInteger keeps the product from overflowing. For example, 3 GB is 3 × 1024³ =
            // 3221225472, which exceeds Integer.MAX_VALUE.
            BigInteger maxNumber = new BigInteger(Integer.toString(maxFileSize));
            BigInteger internal = new BigInteger("1024");
            String comperString = getCompareString(comperType);
            String _newKey = "&fs=";
            // Only "MB" and "GB" change the multiplier. Any other unit, "KB" included, multiplies
            // by 1024, and a null unit throws NullPointerException from the switch.
            switch (unit) {
                case "MB":
                    internal = internal.pow(2);
                    break;
                case "GB":
                    internal = internal.pow(3);
                    break;
            }
            // For example, 5, "MB" and compare code 4 give "&fs=%3C5242880".
            String newValue = _newKey + comperString + maxNumber.multiply(internal).toString();
            filterStringSet.put(_newKey, newValue);
            return this;
        }

        public FilterStringBuilder addTitle(String text) {
            String _textValue = new String(text);
            try {
                // If encoding fails, the unencoded text is used.
                _textValue = URLEncoder.encode(_textValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                DebugLog.log(e);
                //discard this exception
            }
            String _newKey = "&mt=";
            String newValue = _newKey + _textValue;
            filterStringSet.put(_newKey, newValue);
            return this;
        }

        public FilterStringBuilder addCameraMaker(String text) {
            // URL-encoded, like title, tag and description.
            String _textValue = text;
            try {
                _textValue = URLEncoder.encode(_textValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                DebugLog.log(e);
                //discard this exception
            }
            String _newKey = "&maker=";
            String newValue = _newKey + _textValue;
            filterStringSet.put(_newKey, newValue);
            return this;
        }

        public FilterStringBuilder addColorLabel(String text) {
            String _textValue = text;
            // Unlike title, maker, tag and description, the label is inserted without URL
            // encoding.
            String _newKey = "&l=";
            String newValue = _newKey + _textValue;
            filterStringSet.put(_newKey, newValue);
            return this;
        }


        public FilterStringBuilder addTAG(String text) {
            String _textValue = text;
            try {
                _textValue = URLEncoder.encode(_textValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                DebugLog.log(e);
                //discard this exception
            }
            String _newKey = "&k=";
            String newValue;
            // When a tag fragment already exists, "//tagged" or "//untagged" replaces the whole
            // list with that marker, written unencoded. Any other tag is appended after ";". The
            // first tag is stored in its encoded form.
            if (filterStringSet.get(_newKey) != null) {
                switch (text) {
                    case "//tagged":
                        newValue = _newKey + "//tagged";
                        break;
                    case "//untagged":
                        newValue = _newKey + "//untagged";
                        break;
                    default:
                        newValue = filterStringSet.get(_newKey) + ";" + _textValue;
                        break;
                }
            } else {
                newValue = _newKey + _textValue;
            }
            filterStringSet.put(_newKey, newValue);
            return this;
        }

        public FilterStringBuilder addDescription(String text) {
            String _textValue = new String(text);
            try {
                _textValue = URLEncoder.encode(_textValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                DebugLog.log(e);
                //discard this exception
            }
            String _newKey = "&md=";
            String newValue = _newKey + _textValue;
            filterStringSet.put(_newKey, newValue);
            return this;
        }

        public FilterStringBuilder addDimension(int width, int height, int comperType) {

            String comperString = getCompareString(comperType);
            // Width and height share one combined key, so they are always set or replaced
            // together.
            String _newKey = "&fw=&fh=";
            // For example, 1920, 1080 and code 2 give "&fw=%3E1920&fh=%3E1080"; the same operator
            // applies to both dimensions.
            String newValue = "&fw=" + comperString + width + "&fh=" + comperString+ height;
            filterStringSet.put(_newKey, newValue);
            return this;
        }

        private String getCompareString(int comperType) {
            String comperString;
            //Change the compare string according to different compare type
            switch (comperType) {
                // Codes 2, 1 and 4 map to >, = and <. Any other code gives an empty operator, so
                // the number follows the key directly.
                case 2:
                    comperString = ">";
                    break;
                case 1:
                    comperString = "=";
                    break;
                case 4:
                    comperString = "<";
                    break;
                default:
                    comperString = "";
            }
            try {
                // After encoding, the operators appear as %3E, %3D and %3C in the query.
                comperString = URLEncoder.encode(comperString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                DebugLog.log(e);
                //discard this exception
            }
            return comperString;
        }

        /**
         * Concatenates the fragments in HashMap iteration order, which need not match the order of
         * the add calls. An empty builder returns "".
         */
        public String Build() {
            String result = "";
            if (filterStringSet != null) {
                Collection<String> collection = filterStringSet.values();
                Iterator i = collection.iterator();
                while (i.hasNext())
                    result += i.next();
            }
            return result;
        }

    }

    public static FilterStringBuilder createStringBuilder()
    {
        return new FilterStringBuilder();
    }

}
