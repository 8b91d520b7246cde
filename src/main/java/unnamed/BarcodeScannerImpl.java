/*
 * Barcode detector whose image processing runs in its DetectorTask base class. At construction it
 * checks once whether the thick client is available, keeps that choice, and logs a creation event
 * holding the choice and the converted detector options. The kept choice later picks the features
 * that getOptionalFeatures returns.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.internal.mlkit_vision_barcode.zzla;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzld;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzoq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzot;
import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.concurrent.Executor;

public class BarcodeScannerImpl extends DetectorTask<List<Barcode>> implements BarcodeDetector {
    private static final DetectorOptions defaultOptions = new DetectorOptions.Builder().build();
    private final boolean useThickFormat;

    BarcodeScannerImpl(DetectorOptions options, TaskContext context, Executor executor, zzoq logger) {
        super(context, executor);
        this.useThickFormat = BarcodeUtils.isThickClientAvailable();
        zzlp optionsBuilder = new zzlp();
        optionsBuilder.zzi(BarcodeUtils.toLogOptions(options));
        zzlr loggedOptions = optionsBuilder.zzj();
        zzld eventBuilder = new zzld();
        eventBuilder.zze(useThickFormat ? zzla.TYPE_THICK : zzla.TYPE_THIN);
        eventBuilder.zzg(loggedOptions);
        // Sends the built event to the logger passed in, tagged ON_DEVICE_BARCODE_CREATE.
        logger.zzd(zzot.zzg(eventBuilder, 1), zzlc.ON_DEVICE_BARCODE_CREATE);
    }

    @Override
    public final Task<List<Barcode>> process(InputImage image) {
        return super.processImage(image);
    }

    @Override
    public final Feature[] getOptionalFeatures() {
        // Returns the shared thickFeatures array when the thick client was found; otherwise it
        // builds a new one-element array holding thinFeature on every call.
        return useThickFormat ? BarcodeFeatures.thickFeatures : new Feature[]{BarcodeFeatures.thinFeature};
    }
}
