// Stand-in for the Flutter engine host, which is not rebuilt: a plain Fragment that renders nothing.
// The activity callbacks the host forwards to it have no Flutter view or plugins to reach here.
package io.flutter.embedding.android;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class FlutterFragment extends Fragment {
    public void onPostResume() {
    }

    public void onNewIntent(@NonNull Intent intent) {
    }

    public void onUserLeaveHint() {
    }
}
