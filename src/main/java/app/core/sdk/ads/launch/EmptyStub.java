/*
 * Parcelable item that carries a link and title, plus display fields with defaults, from
 * AdManager.openDetail to the detail screen. writeToParcel writes the fields in a fixed sequence,
 * and the Parcel constructor reads them back in that same sequence. Scale comes before step on
 * both sides. CREATOR rebuilds each item through the Parcel constructor.
 */
package app.core.sdk.ads.launch;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class EmptyStub implements Parcelable {



    public String name = Base64DecryptUtils.decrypt(new byte[]{}, 123);
    public int kind = 0;
    public int weight = 1;
    public int index = 0;
    public int step = 1;
    public int scale = 1;
    public String tag = HexDecryptUtils.decrypt(new byte[]{}, 22);
    public String subtitle = "";
    public String description = "";
    public String link = null;
    public Bitmap icon = null;
    public String extra = null;
    public int priority = 1;
    public String title;
    /**
     * Leaves every field at its declared default; openDetail then sets only link and title.
     */
    public EmptyStub(){

    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; changing one side without the
     * other shifts every later value into the wrong field.
     */
    public EmptyStub(Parcel source){
        name = source.readString();
        tag = source.readString();
        kind = source.readInt();
        weight = source.readInt();
        index = source.readInt();
        scale = source.readInt();
        step = source.readInt();
        subtitle = source.readString();
        description = source.readString();
        link = source.readString();
        title = source.readString();
        extra = source.readString();
        // A null icon written by writeParcelable comes back as null here.
        icon = source.readParcelable(Bitmap.class.getClassLoader());
        priority = source.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the item holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(tag);
        dest.writeInt(kind);
        dest.writeInt(weight);
        dest.writeInt(index);
        dest.writeInt(scale);
        dest.writeInt(step);
        dest.writeString(subtitle);
        dest.writeString(description);
        dest.writeString(link);
        dest.writeString(title);
        dest.writeString(extra);
        // Flag 0 means no special write flags apply to the icon.
        dest.writeParcelable(icon,0);
        dest.writeInt(priority);
    }

    /**
     * Android needs this static CREATOR to rebuild items from a Parcel, such as the Intent extra
     * read by the detail screen.
     */
    public static final Parcelable.Creator<EmptyStub> CREATOR = new Parcelable.Creator<EmptyStub>() {

        @Override
        public EmptyStub[] newArray(int size) {
            return new EmptyStub[size];
        }

        @Override
        public EmptyStub createFromParcel(Parcel source) {
            return new EmptyStub(source);
        }
    };
}
