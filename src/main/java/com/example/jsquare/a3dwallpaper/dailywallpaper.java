/*
 * Shows one grid of images using the shared threedwall layout, with both the root layout and the
 * grid painted in colortwo and a VideoAdapter bound over Start.videolist1.
 */
package com.example.jsquare.a3dwallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

public class dailywallpaper extends Fragment {

GridView gridview_imagetext;
    RelativeLayout rlmain;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.threedwall, container, false);
        gridview_imagetext=(GridView) rootView.findViewById(R.id.gridview_imagetexts);
        rlmain=(RelativeLayout)rootView.findViewById(R.id.rlmain);
        rlmain.setBackgroundColor(getActivity().getResources().getColor(R.color.colortwo));
        gridview_imagetext.setBackgroundColor(getActivity().getResources().getColor(R.color.colortwo));
        // The 1 becomes the adapter's status and is sent as the "typ" extra, together with the
        // tapped position, when a thumbnail is tapped.
        VideoAdapter adp = new VideoAdapter(getContext(), Start.videolist1,1);
        gridview_imagetext.setAdapter(adp);
        return rootView;

    }

}
