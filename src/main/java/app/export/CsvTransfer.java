/*
 * Copies records between a PelvaRaSource and a CSV document at a content Uri, using opencsv.
 * writeTo writes the source's headers, then pages through loadRange and converts each record with
 * toFields. readFrom clears the source, skips one header line and saves parsed rows in batches.
 * Each method returns the number of records handled, or 0 after logging a caught exception.
 */
package app.export;

import android.content.Context;
import android.net.Uri;

import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;
import com.opencsv.CSVWriter;
import com.opencsv.exceptions.CsvValidationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.Logger;

public class CsvTransfer extends FileTransfer {
    public CsvTransfer(Context context) {
        super(context);
    }

    @Override
    public int writeTo(PelvaRaSource source, Uri fileUri) {
        int result = 0;
        // Mode "wt" opens the document for writing and truncates it, so a shorter export leaves no
        // old bytes at its end.
        try (OutputStream outputStream = context.getContentResolver().openOutputStream(fileUri, "wt")) {
            // Comma separator, double quote as both quote and escape character, and newline line
            // ends; the false passed to writeNext quotes only fields that need it.
            CSVWriter csvWriter = new CSVWriter(new OutputStreamWriter(outputStream), ',', '"', '"', "\n");

            // Add header
            csvWriter.writeNext(source.getHeaders(), false);

            int offset = 0;
            int pageSize = 500;

            List pageList;
            // Paging stops at the first empty page: 1200 records are read at offsets 0, 500 and
            // 1000, then offset 1500 comes back empty.
            while (!(pageList = source.loadRange(offset, pageSize)).isEmpty()) {
                for (Object rec : pageList) {
                    String[] fields = source.toFields(rec);
                    // Records that toFields turns into null are skipped and not counted.
                    if (fields == null) {
                        continue;
                    }

                    csvWriter.writeNext(fields, false);
                    result++;
                }
                offset += pageSize;
            }

            csvWriter.flush();
            csvWriter.close();
            return result;
        } catch (IOException e) {
            Logger.error(e);
        }
        return 0;
    }

    @Override
    public int readFrom(PelvaRaSource source, Uri fileUri) {
        int result = 0;
        try (InputStream inputStream = context.getContentResolver().openInputStream(fileUri)) {
            CSVReader csvReader = new CSVReaderBuilder(new InputStreamReader(inputStream)).build();

            // Old records are cleared before any row is read, so an import replaces the stored set
            // even when the file yields no rows.
            source.clearOldRecords();

            int batchSize = 500;
            List batch = new ArrayList(batchSize);

            String[] headerRow = csvReader.readNext();
            if (headerRow != null) {
                Logger.debug("headerRow=%s", Arrays.toString(headerRow));
            }

            String[] fields;
            while ((fields = csvReader.readNext()) != null) {
                // A row with too few fields ends the import there; rows batched before it are
                // still saved after the loop.
                if (source.isValidFieldCount(fields.length)) {
                    try {
                        Object record = source.parseFields(fields);
                        if (record == null) {
                            continue;
                        }

                        batch.add(record);
                        if (batch.size() == batchSize) {
                            source.saveBatch(batch);
                            result += batch.size();
                            batch.clear();
                        }
                    } catch (NumberFormatException e) {
                        // A number that fails to parse drops only this row.
                        Logger.error(e);
                    }
                } else {
                    Logger.warn("Wrong field count in %s", fileUri);
                    break;
                }
            }

            // Save remaining records
            if (!batch.isEmpty()) {
                source.saveBatch(batch);
                result += batch.size();
                batch.clear();
            }

            csvReader.close();
            return result;
        } catch (IOException | CsvValidationException e) {
            Logger.error(e);
        }

        return 0;
    }
}
