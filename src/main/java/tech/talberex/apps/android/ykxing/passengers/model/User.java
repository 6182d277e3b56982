package tech.talberex.apps.android.ykxing.passengers.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.smartydroid.android.starter.kit.account.Account;

import tech.talberex.apps.android.ykxing.passengers.App;
import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.utils.JsonUtils;

/**
 * The logged-in passenger. AccountManager keeps it as the JSON of {@link #toJson()}; balance is in
 * fen, sex is 0 male / 1 female, avatar is the OSS object key of the picture.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Account {
    public String mobile;
    public String nickname;
    public int sex;
    public long balance;
    @JsonProperty("channel_id")
    public String channelId;
    public String avatar;
    public String token;

    /**
     * The avatar picture's address in the OSS bucket, or null without one.
     */
    public String url() {
        if (TextUtils.isEmpty(avatar)) {
            return null;
        }
        return App.appResources().getString(R.string.oss_endpoint) + "/ekxing/" + avatar;
    }

    @Override
    public String token() {
        return token;
    }

    @Override
    public String key() {
        return mobile;
    }

    @Override
    public String toJson() {
        return JsonUtils.get().toJson(this);
    }

    public static User fromJson(String json) {
        return JsonUtils.get().toObject(json, User.class);
    }
}
