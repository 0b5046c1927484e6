// Stand-in for the CamScanner Open SDK's CSOpenAPIParam (com.intsig.csopen.sdk): source image and output paths of a scan.
package com.intsig.csopen.sdk;

public class CSOpenAPIParam {

    final String sourcePath;
    final String outputImagePath;
    final String outputPdfPath;
    final String outputOriginalPath;
    final float scale;

    public CSOpenAPIParam(String sourcePath, String outputImagePath, String outputPdfPath,
                          String outputOriginalPath, float scale) {
        this.sourcePath = sourcePath;
        this.outputImagePath = outputImagePath;
        this.outputPdfPath = outputPdfPath;
        this.outputOriginalPath = outputOriginalPath;
        this.scale = scale;
    }
}
