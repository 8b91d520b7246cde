/*
 * Renders a template held in a raw Android resource. It reads the resource fully into a string,
 * compiles that source with a shared static compiler and renders it with the given model. The
 * compiled template is stored in a static field that every call overwrites, so concurrent calls
 * share that field.
 */
package com.brinovia.kontocloud.uicomponents.widget;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.CompiledTemplate;
import unnamed.TemplateEngine;

/**
 * PayonTemplateHelper is a helper class to assist in processing the templates.
 */
class PayonTemplateHelper {

    private static TemplateEngine.TemplateCompiler compiler = TemplateEngine.newCompiler();

    private static CompiledTemplate template;

    static String renderTemplate(Context context,
                                 Object model,
                                 final int resourceId)
    {
        //Get the html template from the resources
        InputStream inputStream = context.getResources().openRawResource(resourceId);

        String templateSource;

        // Read failures are rethrown as an unchecked RuntimeException, so callers need no
        // checked-exception handling.
        try {
            templateSource = streamToString(inputStream);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        //Create a template
        template = compiler.compile(templateSource);

        //Return rendered template
        return template.render(model);
    }

    private static String streamToString(InputStream inputStream) throws IOException {

        StringBuilder result = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        try {
            String line;

            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line is given the system line separator
                // again. The result therefore always ends with a separator, even if the resource
                // did not.
                result.append(line).append(System.getProperty("line.separator"));
            }
        } finally {
            // Closing the reader also closes the underlying resource stream; this runs even when
            // reading fails.
            reader.close();
        }

        return result.toString();
    }
}
