/*
 * Takes the image carried by a frame request and returns a new wrapper around it. The wrapper's
 * metadata uses the tag bundle and timestamp read from the source image, plus rotation and
 * sensor-to-buffer transform from the request.
 */
package unnamed;

import androidx.camera.core.o;
import androidx.camera.core.u;

/**
 * 用帧请求中的元数据重新包装图像
 */
public class ImageProxyTransformer implements ThrowingFunction<FrameRequest<o>, o> {
    @Override
    public o apply(FrameRequest<o> frameRequest) throws ProcessingException {
        final o imageProxy = frameRequest.getData();
        final ImageMetadata imageMetadata = ImageMetadataFactory.create(
                imageProxy.y1().getTagBundle(),
                imageProxy.y1().getTimestamp(),
                frameRequest.getRotationDegrees(),
                frameRequest.getSensorToBufferTransform()
        );
        // The size comes from the request, not from the source image.
        final o transformed = new u(
                imageProxy,
                frameRequest.getSize(),
                imageMetadata
        );
        transformed.c0(frameRequest.getCropRect());
        return transformed;
    }
}
