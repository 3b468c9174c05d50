/* Stand-in for RongCloud's IM SDK (served by no registry): who asks for customer service, handed to
 * the chat screen as a Parcelable extra. */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only four fields are kept and parcelled here; RongCloud's class also carries further details of
 * the asker, such as login name and mobile number.
 */
public class CSCustomServiceInfo implements Parcelable {
    private String referrer;
    private String userId;
    private String portraitUrl;
    private String name;

    public static class Builder {
        private final CSCustomServiceInfo info = new CSCustomServiceInfo();

        public Builder referrer(String referrer) {
            info.referrer = referrer;
            return this;
        }

        public Builder userId(String userId) {
            info.userId = userId;
            return this;
        }

        public Builder portraitUrl(String portraitUrl) {
            info.portraitUrl = portraitUrl;
            return this;
        }

        public Builder name(String name) {
            info.name = name;
            return this;
        }

        public CSCustomServiceInfo build() {
            return info;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(referrer);
        dest.writeString(userId);
        dest.writeString(portraitUrl);
        dest.writeString(name);
    }

    public static final Creator<CSCustomServiceInfo> CREATOR = new Creator<CSCustomServiceInfo>() {
        @Override
        public CSCustomServiceInfo createFromParcel(Parcel source) {
            return new Builder().referrer(source.readString()).userId(source.readString())
                    .portraitUrl(source.readString()).name(source.readString()).build();
        }

        @Override
        public CSCustomServiceInfo[] newArray(int size) {
            return new CSCustomServiceInfo[size];
        }
    };
}
