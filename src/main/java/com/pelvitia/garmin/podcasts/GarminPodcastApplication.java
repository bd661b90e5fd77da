/*
 * Acts as the process-wide Application object. It holds three lazily built repositories and
 * registers the app's notification channels at startup. Each repository is created from the
 * application context on the first call to its getter, and Kotlin's default lazy mode is
 * synchronized, so each exists once per process. The EpisodeRepository needs the
 * PodcastRepository, so its provider fetches it through getDataSource() and builds it first if
 * needed. onCreate turns off Picasso's debug indicators and then creates the channels, which
 * happens only on Android O and later.
 */
package com.pelvitia.garmin.podcasts;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.pelvitia.garmin.podcasts.connect.ConnectRepository;
import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import com.pelvitia.garmin.podcasts.connect.PodcastRepository;
import com.squareup.picasso.Picasso;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GarminPodcastApplication extends Application {

    /**
     * Holds the ConnectRepository, built the first time getAppServices() is called.
     */
    private final Lazy appServices;

    /**
     * Holds the PodcastRepository returned by getDataSource(); the EpisodeRepository is handed
     * this same instance.
     */
    private final Lazy dataSource;

    /**
     * Holds an EpisodeRepository, not a PodcastRepository, and getPodcastRepository() returns it.
     */
    private final Lazy podcastRepository;

    /**
     * The constructor only wires up providers, and none of them runs until its getter is first
     * called. Keeping getApplicationContext() inside invoke() keeps it out of the constructor,
     * which runs before the framework attaches the base context.
     */
    public GarminPodcastApplication() {
        // Each provider is a zero-argument Kotlin function (super(0) sets its arity), and
        // LazyKt.lazy calls it at most once.
        final class AppServicesProvider extends Lambda<ConnectRepository>
                implements Function0<ConnectRepository> {
            AppServicesProvider() {
                super(0);
            }

            @Override
            public final ConnectRepository invoke() {
                Context applicationContext = GarminPodcastApplication.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                return new ConnectRepository(applicationContext);
            }
        }
        appServices = LazyKt.lazy(new AppServicesProvider());

        final class DataSourceProvider extends Lambda<PodcastRepository>
                implements Function0<PodcastRepository> {
            DataSourceProvider() {
                super(0);
            }

            @Override
            public final PodcastRepository invoke() {
                Context applicationContext = GarminPodcastApplication.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                return new PodcastRepository(applicationContext);
            }
        }
        dataSource = LazyKt.lazy(new DataSourceProvider());

        final class PodcastRepositoryProvider extends Lambda<EpisodeRepository>
                implements Function0<EpisodeRepository> {
            PodcastRepositoryProvider() {
                super(0);
            }

            @Override
            public final EpisodeRepository invoke() {
                Context applicationContext = GarminPodcastApplication.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                // Calling getDataSource() here means the first EpisodeRepository request also
                // builds the PodcastRepository if it doesn't exist yet, so both share one
                // instance.
                return new EpisodeRepository(applicationContext, GarminPodcastApplication.this.getDataSource());
            }
        }
        podcastRepository = LazyKt.lazy(new PodcastRepositoryProvider());
    }

    /**
     * NotificationChannel exists only from API 26 (O); on older versions this method does nothing.
     * The two channels share a name and description and differ only in id and importance. Lights,
     * vibration and badges are off on both.
     */
    private final void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat from = NotificationManagerCompat.from(this);
            Intrinsics.checkNotNullExpressionValue(from, "NotificationManagerCompat.from(this)");
            String string = getString(R.string.notification_channel_id_audio);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.notification_channel_id_audio)");
            String string2 = getString(R.string.notification_channel_name);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.notification_channel_name)");
            String string3 = getString(R.string.notification_channel_description);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.notif\u2026tion_channel_description)");
            // The audio channel, IMPORTANCE_DEFAULT, outranks the download channel,
            // which uses IMPORTANCE_LOW.
            NotificationChannel notificationChannel = new NotificationChannel(string, string2, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(string3);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(false);
            // A null sound and null attributes make the channel silent.
            notificationChannel.setSound((Uri) null, (AudioAttributes) null);
            from.createNotificationChannel(notificationChannel);
            String string4 = getString(R.string.notification_channel_id_download);
            Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.notif\u2026tion_channel_id_download)");
            NotificationChannel notificationChannel2 = new NotificationChannel(string4, string2, NotificationManager.IMPORTANCE_LOW);
            notificationChannel2.setDescription(string3);
            notificationChannel2.enableLights(false);
            notificationChannel2.enableVibration(false);
            notificationChannel2.setShowBadge(false);
            notificationChannel2.setSound((Uri) null, (AudioAttributes) null);
            from.createNotificationChannel(notificationChannel2);
        }
    }

    /**
     * The first call runs the provider; later calls return the same object.
     */
    public final ConnectRepository getAppServices() {
        return (ConnectRepository) this.appServices.getValue();
    }

    public final EpisodeRepository getPodcastRepository() {
        return (EpisodeRepository) this.podcastRepository.getValue();
    }

    public final PodcastRepository getDataSource() {
        return (PodcastRepository) this.dataSource.getValue();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Picasso.get() returns the shared singleton, and turning indicators off stops loaded
        // images from carrying debug colour markers.
        Picasso picasso = Picasso.get();
        Intrinsics.checkNotNullExpressionValue(picasso, "Picasso.get()");
        picasso.setIndicatorsEnabled(false);
        // Runs after the Picasso setup on every process start.
        createNotificationChannels();
    }
}
