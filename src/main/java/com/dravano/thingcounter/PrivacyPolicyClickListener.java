/*
 * Opens the privacy policy page by sending a view intent for its web address from the settings
 * screen, letting the system pick which installed app handles it.
 */
package com.dravano.thingcounter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PrivacyPolicyClickListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;

    PrivacyPolicyClickListener(SettingsActivity settingsActivity){
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        Uri uri=Uri.parse("https://apps.example/privacy-policy");
        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
        settingsActivity.startActivity(intent);
    }

}
