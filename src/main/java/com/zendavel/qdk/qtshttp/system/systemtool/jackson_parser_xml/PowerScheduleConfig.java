/*
 * Jackson model of a power schedule response: the root holds auth and sleep flags and a function
 * block whose content carries the boot schedule, network wake and recovery settings. The boot
 * schedule keeps a list of Entry items, and each Entry can be passed between Android components as
 * a Parcelable. The nested deserializer turns one entry node into an Entry using a lenient,
 * case-insensitive mapper, and fills in a name when none came in.
 */
package com.zendavel.qdk.qtshttp.system.systemtool.jackson_parser_xml;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.io.IOException;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class PowerScheduleConfig {

    public String authPassed;
    public String sleepSupport;
    public Func func;

    public static class Func {
        public String name;
        public OwnContent ownContent;
    }

    public static class OwnContent {
        public GetScheduleboot getScheduleboot;
        public String timeInterval;
        public String wakeOnLanSupport;
        public String wakeOnLan;
        public String powerRecoverymode;
        public String EuP_Support;
        public String EuP_Enable;
    }

    public static class GetScheduleboot {
        public String ScheduleEnabled;
        public String PostponeScheduleEnabled;
        public String ScheduleCount;
        /**
         * With wrapping off, repeated Entry elements sit directly inside this block rather than
         * under an extra list element, and each one becomes a list item.
         */
        @JacksonXmlElementWrapper(useWrapping = false)
        @JacksonXmlProperty(localName = "Entry")
        public List<Entry> Entry;
    }

    public static class Entry implements Parcelable {
        /**
         * These two stay -1 when the input omits them, while the string fields fall back to the
         * defaults below.
         */
        public int ActionType = -1;
        public int DaySchedule = -1;
        public String ActionNumber;
        public String Enabled = "1";
        public String Name = "";
        public String Year = "0";
        public String Month = "0";
        public String Day = "0";
        public String Hour = "0";
        public String Min = "0";
        public String Expired = "0";

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing the order in
         * one without the other shifts every later field. Jackson ignores this constructor and
         * builds entries through the no-argument one.
         */
        @JsonIgnore
        protected Entry(Parcel in) {
            ActionNumber = in.readString();
            ActionType = in.readInt();
            DaySchedule = in.readInt();
            Enabled = in.readString();
            Name = in.readString();
            Year = in.readString();
            Month = in.readString();
            Day = in.readString();
            Hour = in.readString();
            Min = in.readString();
            Expired = in.readString();
        }

        @JsonIgnore
        public static final Creator<Entry> CREATOR = new Creator<Entry>() {
            @Override
            public Entry createFromParcel(Parcel in) {
                return new Entry(in);
            }

            @Override
            public Entry[] newArray(int size) {
                return new Entry[size];
            }
        };

        public Entry() {

        }

        @JsonIgnore
        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @JsonIgnore
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ActionNumber);
            dest.writeInt(ActionType);
            dest.writeInt(DaySchedule);
            dest.writeString(Enabled);

            dest.writeString(Name);
            dest.writeString(Year);
            dest.writeString(Month);
            dest.writeString(Day);

            dest.writeString(Hour);
            dest.writeString(Min);
            dest.writeString(Expired);
        }
    }

    public static class PowerScheduleEntryDeserializer extends JsonDeserializer<Entry> {
        @Override
        public Entry deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JacksonException {
            // Reads the entry's whole subtree first so that a separate mapper can re-bind it.
            JsonNode node = p.getCodec().readTree(p);
            // A fresh mapper is built for each entry, so the outer mapper's settings do not apply
            // here. Unknown keys are skipped and names match regardless of case, so actiontype
            // fills ActionType.
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
            Entry entry = mapper.convertValue(node, Entry.class);
            // Covers both a missing Name, which keeps the default empty string, and a null one.
            // For example, an entry with ActionNumber 2 and no Name ends up with Name 2.
            if (TextUtils.isEmpty(entry.Name)) {
                entry.Name = entry.ActionNumber;
            }
            return entry;
        }
    }
}
