package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ru.garretia.talbenex.R;
import ru.garretia.talbenex.views.FingerView;
import ru.garretia.talbenex.views.base.blurview.BlurView;

/**
 * Binding of fragment_player: blurred background, round preview, title, play button, progress and
 * volume bars with their time labels, the daily-goal bar and the sliding line.
 */
public final class FragmentPlayerBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;
   public final ImageView background;
   public final BlurView blurView;
   public final ImageView preview;
   public final TextView titleText;
   public final ImageView playButton;
   public final SeekBar progressSeekBar;
   public final TextView positionText;
   public final TextView durationText;
   public final SeekBar volumeSeekBar;
   public final FingerView fingerView;
   public final View animatedLine;

   public FragmentPlayerBinding(ConstraintLayout rootView, ImageView background, BlurView blurView, ImageView preview,
         TextView titleText, ImageView playButton, SeekBar progressSeekBar, TextView positionText,
         TextView durationText, SeekBar volumeSeekBar, FingerView fingerView, View animatedLine) {
      this.rootView = rootView;
      this.background = background;
      this.blurView = blurView;
      this.preview = preview;
      this.titleText = titleText;
      this.playButton = playButton;
      this.progressSeekBar = progressSeekBar;
      this.positionText = positionText;
      this.durationText = durationText;
      this.volumeSeekBar = volumeSeekBar;
      this.fingerView = fingerView;
      this.animatedLine = animatedLine;
   }

   /**
    * The views in PlayerBindingFunction's order and names: duration is the duration label, durationLeft the
    * position label, playPauseButton the play button, seekbar the progress bar, title the title and volumeBar the
    * volume bar; the background also takes the sliding line's place.
    */
   public FragmentPlayerBinding(ImageView background, BlurView blurView, ConstraintLayout rootView, TextView duration,
         TextView durationLeft, FingerView fingerView, ImageView playPauseButton, ImageView preview, SeekBar seekbar,
         TextView title, SeekBar volumeBar) {
      this(rootView, background, blurView, preview, title, playPauseButton, seekbar, durationLeft, duration, volumeBar,
            fingerView, background);
   }

   public static FragmentPlayerBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_player, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentPlayerBinding bind(View rootView) {
      return new FragmentPlayerBinding(
            (ConstraintLayout)rootView,
            (ImageView)require(rootView, R.id.background),
            (BlurView)require(rootView, R.id.blurView),
            (ImageView)require(rootView, R.id.preview),
            (TextView)require(rootView, R.id.titleText),
            (ImageView)require(rootView, R.id.play_button),
            (SeekBar)require(rootView, R.id.progressSeekBar),
            (TextView)require(rootView, R.id.positionText),
            (TextView)require(rootView, R.id.durationText),
            (SeekBar)require(rootView, R.id.volumeSeekBar),
            (FingerView)require(rootView, R.id.fingerView),
            require(rootView, R.id.animatedLine));
   }

   // Like a generated binding: the first id that is missing throws with its resource name.
   private static View require(View rootView, int id) {
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      return view;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
