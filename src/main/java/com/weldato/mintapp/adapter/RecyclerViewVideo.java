/*
 * Lists relaxation videos with a title, a thumbnail loaded by Picasso and one button that either
 * downloads the video with PRDownloader or opens the saved file in an external player. Each row's
 * video is saved to a file named by its position under the directory from getRootDirPath. A tap
 * checks that file first, then the shared fields downloadState, isDownloading and downloadId,
 * which track a single download for the whole adapter. Download callbacks update those fields and,
 * when the holder still shows the same position, the button and progress text. A finished download
 * marks the model as downloaded and opens the viewer through a FileProvider URI.
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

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

public class RecyclerViewVideo extends RecyclerView.Adapter<RecyclerViewVideo.MyViewHolder> {

    private List<VideoModel> mModelList;
    private Context context;
    /**
     * Root directory for saved videos; it is refreshed from getRootDirPath on every bind and read
     * again when a download starts.
     */
    private String dirpath;
    /**
     * True while the tracked download is running. onStartOrResume and onProgress set it; the
     * cancel tap, pause, cancel, error and completion clear it.
     */
    public boolean isDownloading = false;
    /**
     * Id returned by the last PRDownloader start, used by cancelDownload when the downloading row
     * is tapped again.
     */
    int downloadId;

    /**
     * Position of the row whose download is in progress. It is -2 before any download has reported
     * and -1 after one has ended, and the click handler treats -2 and -1 alike as idle.
     */
    int downloadState = -2;

    public RecyclerViewVideo(List<VideoModel> mModelList, Context context) {
        this.mModelList = mModelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view =  inflater.inflate(R.layout.relaxation_card, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * Runs on every bind and rebuilds the click handler, capturing this holder, position, model
     * and file in final locals that all the download callbacks share.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final VideoModel videoModel = mModelList.get(position);

        holder.title.setText(videoModel.getTitle());
        Picasso.with(context).load(videoModel.getThumbnail()).into(holder.thumbnail);
        dirpath = getRootDirPath(context);
        // Positions start at zero but file names start at one, so the video at position 0 is saved
        // as relaxation/1 under dirpath. The name comes from the position alone, not from the
        // model.
        final String relativePath = "relaxation/"+String.valueOf(position+1);
        final File file = new File(dirpath+"/"+relativePath);
        //if video has downloaded before
        if(videoModel.isDownloaded()){
            // Each label in this adapter is paired with a background: play_btn for an existing
            // video, save_btn for a fresh download and pause_btn while bytes arrive.
            holder.download.setBackground(ContextCompat.getDrawable(context,R.drawable.play_btn));
            holder.download.setText("اجرا");
        }else{
            holder.download.setBackground(ContextCompat.getDrawable(context,R.drawable.save_btn));
            holder.download.setText("دانلود");
        }
        //downloading
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //if video has downloaded before
                if(file.isFile()){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(FileProvider.getUriForFile(context, "com.weldato.mintapp.fileprovider", file), "video/mp4");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                }else if (downloadState == position) {
                    //file is currently downloading
                    if (isDownloading) {
                        isDownloading = false;
                        // cancelDownload passes the stored downloadId to PRDownloader.cancel. The
                        // row's UI is reset here at once; onCancel, when it runs, repeats the
                        // reset and returns downloadState to -1.
                        cancelDownload(downloadId);
                        holder.progress.setVisibility(View.GONE);
                        holder.download.setText("دانلود");
                        holder.download.setBackground(ContextCompat.getDrawable(context,R.drawable.save_btn));
                    }else{
                        // Reached when this row owns downloadState but isDownloading is false. It
                        // starts the row's download again with the same listeners as the idle
                        // branch, and downloadState is set to this position only once
                        // onStartOrResume or onProgress fires.
                        downloadId = PRDownloader.download(videoModel.getUrl(), dirpath, relativePath)
                                .build()
                                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                    @Override
                                    public void onStartOrResume() {
                                        downloadState = position;
                                        isDownloading = true;
                                    }
                                })
                                .setOnPauseListener(new OnPauseListener() {
                                    @Override
                                    public void onPause() {
                                        // Pause and cancel free the single download slot by
                                        // setting downloadState to -1, so any row may start a
                                        // download afterwards.
                                        downloadState = -1;
                                        isDownloading = false;
                                        holder.progress.setVisibility(View.GONE);
                                        holder.download.setText("دانلود");
                                        holder.download.setBackground(ContextCompat.getDrawable(context,R.drawable.save_btn));
                                    }
                                })
                                .setOnCancelListener(new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        downloadState = -1;
                                        isDownloading = false;
                                        holder.progress.setVisibility(View.GONE);
                                        holder.download.setText("دانلود");
                                        holder.download.setBackground(ContextCompat.getDrawable(context,R.drawable.save_btn));
                                    }
                                })
                                .setOnProgressListener(new OnProgressListener() {
                                    @Override
                                    public void onProgress(Progress progress) {
                                        // State is set before the holder check, so the slot stays
                                        // with this download even while its row is off screen.
                                        downloadState = position;
                                        isDownloading = true;
                                        // RecyclerView may have rebound this holder to another
                                        // item while the download runs, so the text is only
                                        // changed while the holder still sits at the captured
                                        // position.
                                        if (holder.getAdapterPosition() != position) {
                                            return;
                                        }
                                        holder.progress.setVisibility(View.VISIBLE);
                                        // Bytes are divided by 1,000,000 with integer division, so
                                        // 2,500,000 of 15,800,000 bytes shows as 2 / 15 MB.
                                        holder.progress.setText(String.valueOf(progress.currentBytes/1000000)+
                                                " / "+String.valueOf(progress.totalBytes/1000000)+" MB");
                                        holder.download.setText("لغو");
                                        isDownloading = true;
                                        holder.download.setBackground(ContextCompat.getDrawable(context,R.drawable.pause_btn));
                                    }
                                })
                                .start(new OnDownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        downloadState = -1;
                                        isDownloading = false;
                                        // Shared state is cleared before the holder check, so the
                                        // slot is freed even if this row has scrolled away.
                                        if (holder.getAdapterPosition() == position) {
                                            holder.progress.setVisibility(View.GONE);
                                            holder.download.setText("اجرا");
                                            holder.download.setBackground(ContextCompat.getDrawable(context,R.drawable.play_btn));
                                        }
                                        // Marking the model makes later binds show the play_btn
                                        // background, and the viewer then opens at once for the
                                        // new file.
                                        videoModel.setDownloaded(true);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(FileProvider.getUriForFile(context, "com.weldato.mintapp.fileprovider", file), "video/mp4");
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        context.startActivity(intent);
                                    }

                                    @Override
                                    public void onError(com.downloader.Error error) {
                                        // On error the row returns to idle and the button offers
                                        // download again.
                                        downloadState = -1;
                                        isDownloading = false;
                                        if (holder.getAdapterPosition() == position) {
                                            holder.progress.setVisibility(View.GONE);
                                            holder.download.setText("دانلود");
                                            holder.download.setBackground(ContextCompat.getDrawable(context,R.drawable.save_btn));
                                        }
                                        // The toast is shown whatever position the holder now
                                        // shows.
                                        Toast.makeText(context,"دانلود با مشکل مواجه شد",Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                } else if(downloadState == -2 || downloadState == -1){
                    //file has not downloaded before, no file is downloading
                    downloadId = PRDownloader.download(videoModel.getUrl(), dirpath, relativePath)
                            .build()
                            .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                @Override
                                public void onStartOrResume() {
                                    // Ownership is claimed only when PRDownloader reports the
                                    // start, not when start() returns.
                                    downloadState = position;
                                    isDownloading = true;
                                }
                            })
                            .setOnPauseListener(new OnPauseListener() {
                                @Override
                                public void onPause() {
                                    downloadState = -1;
                                    isDownloading = false;
                                    holder.progress.setVisibility(View.GONE);
                                    holder.download.setText("دانلود");
                                    holder.download.setBackground(ContextCompat.getDrawable(context,R.drawable.save_btn));
                                }
                            })
                            .setOnCancelListener(new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    downloadState = -1;
                                    isDownloading = false;
                                    holder.progress.setVisibility(View.GONE);
                                    holder.download.setText("دانلود");
                                    holder.download.setBackground(ContextCompat.getDrawable(context,R.drawable.save_btn));
                                }
                            })
                            .setOnProgressListener(new OnProgressListener() {
                                @Override
                                public void onProgress(Progress progress) {
                                    downloadState = position;
                                    isDownloading = true;
                                    if (holder.getAdapterPosition() != position) {
                                        return;
                                    }
                                    holder.progress.setVisibility(View.VISIBLE);
                                    holder.progress.setText(String.valueOf(progress.currentBytes/1000000)+
                                            " / "+String.valueOf(progress.totalBytes/1000000)+" MB");
                                    holder.download.setText("لغو");
                                    isDownloading = true;
                                    holder.download.setBackground(ContextCompat.getDrawable(context,R.drawable.pause_btn));
                                }
                            })
                            .start(new OnDownloadListener() {
                                @Override
                                public void onDownloadComplete() {
                                    // Here isDownloading is cleared after the holder update and
                                    // the model flag, but the shared state ends the same as in the
                                    // restart branch before the viewer opens.
                                    downloadState = -1;
                                    if (holder.getAdapterPosition() == position) {
                                        holder.progress.setVisibility(View.GONE);
                                        holder.download.setText("اجرا");
                                        holder.download.setBackground(ContextCompat.getDrawable(context,R.drawable.play_btn));
                                    }
                                    videoModel.setDownloaded(true);
                                    isDownloading = false;
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(FileProvider.getUriForFile(context, "com.weldato.mintapp.fileprovider", file), "video/mp4");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    context.startActivity(intent);
                                }

                                // Clears the slot and, if the holder still shows this row, offers
                                // the download again. The toast appears in either case.
                                @Override
                                public void onError(com.downloader.Error error) {
                                    downloadState = -1;
                                    isDownloading = false;
                                    if (holder.getAdapterPosition() == position) {
                                        holder.progress.setVisibility(View.GONE);
                                        holder.download.setText("دانلود");
                                        holder.download.setBackground(ContextCompat.getDrawable(context,R.drawable.save_btn));
                                    }
                                    Toast.makeText(context,"دانلود با مشکل مواجه شد",Toast.LENGTH_SHORT).show();
                                }
                            });
                }else {
                    //other files are currently downloading, user should wait for them to finish
                    Toast.makeText(context,"لطفا تا پایان یافتن سایر دانلود ها صبر کنید",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Cancels the download whose id PRDownloader returned when it started.
     */
    private void cancelDownload(int downloadId){
        PRDownloader.cancel(downloadId);
    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }
    /**
     * Uses the first app-specific external files directory when external storage is mounted and
     * falls back to internal getFilesDir otherwise. The file-exists check in the click handler
     * therefore only looks under whichever root is current at bind time.
     */
    public static String getRootDirPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalFilesDirs returns one entry per storage volume, with the primary volume
            // first.
            File file = ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null)[0];
            return file.getAbsolutePath();
        } else {
            return context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
    }

    /**
     * Caches the four views each card needs, so binds and download callbacks can update them
     * without repeated lookups.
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
