/*
 * Shows workout videos as cards and lets each card either download its video into app storage or,
 * once the file exists, open it in an external player. Binding computes a local file path from the
 * video URL. The button's click handler then chooses between playing, cancelling, starting a
 * download, or refusing because another row is busy. The fields downloadingPosition, isDownloading
 * and downloadId are shared by all rows, so only one download is tracked at a time, and
 * PRDownloader's listeners write back into them from each download's callbacks. The player gets
 * the file through a FileProvider content URI, both on a click and right after a download
 * completes.
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.weldato.mintapp.R;
import com.weldato.mintapp.model.VideoModel;
import com.weldato.mintapp.utils.MyAppCompatButton;
import com.weldato.mintapp.utils.MyTextView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class RecyclerViewWorkout extends RecyclerView.Adapter<RecyclerViewWorkout.MyViewHolder> {
    /**
     * Row whose download is tracked. It is -2 before any download has started and -1 after the
     * last one paused, was cancelled, failed or finished; otherwise it is the adapter position
     * handed to that download's listeners. A click on another row may start a download only while
     * it is -2 or -1.
     */
    int downloadingPosition = -2;
    /**
     * Root folder for downloads. It is reassigned from getRootDirPath on every bind, so every row
     * resolves to the same value, and the download builders read it when a click starts one.
     */
    private String dirpath;
    private List<VideoModel> mModelList;
    /**
     * True while the tracked download runs. Together with downloadingPosition it decides whether a
     * click on that row cancels or restarts. It is public, so code outside the adapter can read or
     * change it.
     */
    public boolean isDownloading = false;
    private Context context;
    /**
     * Id returned by PRDownloader for the most recently started download, and the only id
     * cancelDownload is ever given; each new start overwrites it.
     */
    int downloadId ;

    public RecyclerViewWorkout(List<VideoModel> modellist, Context context) {
        mModelList = modellist;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated without attaching it, because RecyclerView adds the returned view
        // to the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.relaxation_card, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final VideoModel item = mModelList.get(position);
        holder.title.setText(item.getTitle());
        Picasso.with(context).load(item.getThumbnail()).into(holder.thumbnail);
        // The file is named after the video's own folder and number, e.g. ".../relaxation/3.mp4"
        // is saved as "<root>/relaxation/3", where the screen that lists it looks for it.
        dirpath = getRootDirPath(context);
        Uri videoUri = Uri.parse(item.getUrl());
        // The URL needs at least two path segments: with only one, index size - 2 is -1 and get
        // throws. Every ".mp4" in the last segment is removed, not only a trailing one.
        String filePath = videoUri.getPathSegments().get(videoUri.getPathSegments().size() - 2) + "/" + videoUri.getLastPathSegment().replace(".mp4", "");
        // This File is captured by both the click handler and the completion listener, so both
        // check and open the path computed here.
        File file = new File(dirpath + "/" + filePath);
        // Only the button's label and background are set here; the progress view keeps whatever
        // visibility the recycled view last had.
        if (item.isDownloaded()) {
            holder.download.setBackground(ContextCompat.getDrawable(context, R.drawable.play_btn));
            holder.download.setText("اجرا");
        } else {
            holder.download.setBackground(ContextCompat.getDrawable(context, R.drawable.save_btn));
            holder.download.setText("دانلود");

        }

        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file on disk, not item.isDownloaded(), chooses between playing and
                // downloading, so a row whose file is present plays even if its model is not
                // marked downloaded.
                if (file.isFile()) {
                    // The player reads the file through the app's FileProvider, and the type is
                    // set to "video/mp4" whatever the downloaded content is.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(FileProvider.getUriForFile(context, "com.weldato.mintapp.fileprovider", file), "video/mp4");
                    // Without this flag the receiving player has no permission to read the content
                    // URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                } else {

                    // A click on the tracked row toggles it: a running download is cancelled, and
                    // otherwise a new download of the same URL is started into the same path.
                    if (downloadingPosition == position) {
                        if (isDownloading) {
                            isDownloading = false;
                            // Cancels by the stored id. The views are reset right away rather than
                            // waiting for onCancel, which resets them again.
                            cancelDownload(downloadId);
                            holder.progress.setVisibility(View.GONE);
                            holder.download.setText("دانلود");
                            holder.download.setBackground(ContextCompat.getDrawable(context, R.drawable.save_btn));
                        } else {
                            // The listeners capture this holder and update its progress and
                            // completion views only while it still shows this row.
                            isDownloading = true;
                            downloadId = PRDownloader.download(item.getUrl(), dirpath, filePath)
                                    .build()
                                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                        @Override
                                        public void onStartOrResume() {
                                            // Starting or resuming marks this row again as the
                                            // tracked, running one.
                                            downloadingPosition = position;
                                            isDownloading = true;
                                        }
                                    })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {
                                            // A pause frees the slot with -1 so another row may
                                            // start. It resets the captured holder without
                                            // checking whether that holder still shows this row.
                                            downloadingPosition = -1;
                                            isDownloading = false;
                                            holder.progress.setVisibility(View.GONE);
                                            holder.download.setText("دانلود");
                                            holder.download.setBackground(ContextCompat.getDrawable(context, R.drawable.save_btn));

                                        }
                                    })
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {

                                            downloadingPosition = -1;
                                            isDownloading = false;
                                            holder.progress.setVisibility(View.GONE);
                                            holder.download.setText("دانلود");
                                            holder.download.setBackground(ContextCompat.getDrawable(context, R.drawable.save_btn));
                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            // Each progress tick sets the shared state again
                                            // before the holder check, so the tracking holds even
                                            // after the row has scrolled away.
                                            downloadingPosition = position;
                                            isDownloading = true;
                                            if (holder.getAdapterPosition() != position) {
                                                return;
                                            }
                                            holder.progress.setVisibility(View.VISIBLE);
                                            // Bytes are divided by 1,000,000 with integer
                                            // division; for example, 2,500,000 of 10,400,000 bytes
                                            // shows "2 / 10 MB".
                                            holder.progress.setText(String.valueOf(progress.currentBytes / 1000000) + " / " + String.valueOf(progress.totalBytes / 1000000) + " MB");
                                            // While a download runs, the button shows the
                                            // pause_btn background and its cancel label, matching
                                            // the cancel branch that a click on this row takes.
                                            holder.download.setText("لغو");
                                            isDownloading = true;
                                            holder.download.setBackground(ContextCompat.getDrawable(context, R.drawable.pause_btn));

                                        }
                                    })
                                    .start(new OnDownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {
                                            downloadingPosition = -1;
                                            isDownloading = false;
                                            if (holder.getAdapterPosition() == position) {
                                                holder.progress.setVisibility(View.GONE);
                                                holder.download.setText("اجرا");
                                                holder.download.setBackground(ContextCompat.getDrawable(context, R.drawable.play_btn));
                                            }
                                            // Marking the model downloaded makes later binds of
                                            // this row show the play state, even if this holder
                                            // now shows another row.
                                            item.setDownloaded(true);

                                            // Playback starts automatically as soon as the
                                            // download completes.
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setDataAndType(FileProvider.getUriForFile(context, "com.weldato.mintapp.fileprovider", file), "video/mp4");
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            context.startActivity(intent);


                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {
                                            downloadingPosition = -1;
                                            isDownloading = false;
                                            if (holder.getAdapterPosition() == position) {
                                                holder.progress.setVisibility(View.GONE);
                                                holder.download.setText("دانلود");
                                                holder.download.setBackground(ContextCompat.getDrawable(context, R.drawable.save_btn));
                                            }
                                            // The Error object is not shown; the user only sees a
                                            // fixed message.
                                            Toast.makeText(context, "دانلود با مشکل مواجه شد", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }

                    } else if (downloadingPosition == -2 || downloadingPosition == -1) {
                        // The shared state is set before PRDownloader reports a start, so a click
                        // on another row during that gap already gets the wait message.
                        downloadingPosition = position;
                        isDownloading = true;
                        // This builder has the same listeners as the one in the restart branch, so
                        // a change to one needs the same change in the other.
                        downloadId = PRDownloader.download(item.getUrl(), dirpath, filePath)
                                .build()
                                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                    @Override
                                    public void onStartOrResume() {
                                        downloadingPosition = position;
                                        isDownloading = true;
                                    }
                                })
                                .setOnPauseListener(new OnPauseListener() {
                                    @Override
                                    public void onPause() {
                                        downloadingPosition = -1;
                                        isDownloading = false;
                                        holder.progress.setVisibility(View.GONE);
                                        holder.download.setText("دانلود");
                                        holder.download.setBackground(ContextCompat.getDrawable(context, R.drawable.save_btn));

                                    }
                                })
                                .setOnCancelListener(new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        downloadingPosition = -1;
                                        isDownloading = false;
                                        holder.progress.setVisibility(View.GONE);
                                        holder.download.setText("دانلود");
                                        holder.download.setBackground(ContextCompat.getDrawable(context, R.drawable.save_btn));
                                    }
                                })
                                .setOnProgressListener(new OnProgressListener() {
                                    @Override
                                    public void onProgress(Progress progress) {
                                        downloadingPosition = position;
                                        isDownloading = true;
                                        // Views are touched only if the holder is still bound to
                                        // this position, since RecyclerView may have reused it for
                                        // another video.
                                        if (holder.getAdapterPosition() != position) {
                                            return;
                                        }
                                        holder.progress.setVisibility(View.VISIBLE);
                                        holder.progress.setText(String.valueOf(progress.currentBytes / 1000000) + " / " + String.valueOf(progress.totalBytes / 1000000) + " MB");
                                        holder.download.setText("لغو");
                                        isDownloading = true;
                                        holder.download.setBackground(ContextCompat.getDrawable(context, R.drawable.pause_btn));
                                    }
                                })
                                .start(new OnDownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {

                                        downloadingPosition = -1;
                                        if (holder.getAdapterPosition() == position) {
                                            holder.progress.setVisibility(View.GONE);
                                            holder.download.setText("اجرا");
                                            holder.download.setBackground(ContextCompat.getDrawable(context, R.drawable.play_btn));
                                        }
                                        // The model is flagged as downloaded before the player
                                        // opens, so returning to the list and rebinding shows this
                                        // row in the play state.
                                        item.setDownloaded(true);
                                        isDownloading = false;

                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(FileProvider.getUriForFile(context, "com.weldato.mintapp.fileprovider", file), "video/mp4");
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        context.startActivity(intent);


                                    }

                                    @Override
                                    public void onError(com.downloader.Error error) {
                                        downloadingPosition = -1;
                                        isDownloading = false;
                                        if (holder.getAdapterPosition() == position) {
                                            holder.progress.setVisibility(View.GONE);
                                            holder.download.setText("دانلود");
                                            holder.download.setBackground(ContextCompat.getDrawable(context, R.drawable.save_btn));
                                        }
                                        // The toast uses the context passed to the constructor and
                                        // appears whether or not the row is still on screen.
                                        Toast.makeText(context, "دانلود با مشکل مواجه شد", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    } else {
                        // A click on another row while a download is tracked only shows a long
                        // toast; nothing is queued.
                        Toast.makeText(context, "لطفا تا پایان یافتن سایر دانلود ها صبر کنید", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Cancels through PRDownloader with the id from the last start; that download's cancel
     * listener then resets its holder.
     */
    private void cancelDownload(int id) {
        PRDownloader.cancel(id);
    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }

    /**
     * When external storage is mounted, this uses the first entry of getExternalFilesDirs, the
     * app's folder on primary external storage; otherwise it falls back to internal files storage.
     * FileProvider.getUriForFile only accepts files under paths the provider is configured for, so
     * those paths must cover whichever root is returned.
     */
    public static String getRootDirPath(Context context) {
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            File file = ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null)[0];
            return file.getAbsolutePath();
        } else {
            return context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
    }

    /**
     * Holds the four views of a relaxation_card row. They are looked up once per inflated view, so
     * each bind only sets their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private MyTextView title;
        private MyAppCompatButton download;
        private ImageView thumbnail;
        private MyTextView progress;

        private MyViewHolder(View view) {
            super(view);
            title = (MyTextView) view.findViewById(R.id.title);
            download = (MyAppCompatButton) view.findViewById(R.id.download_btn);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            progress = (MyTextView) view.findViewById(R.id.progress);
        }
    }

}
