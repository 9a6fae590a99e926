/*
 * A Glide model loader that treats the model object itself as the loaded data. buildLoadData wraps
 * the model in a fetcher that hands it straight back, so a decoder registered for the model's type
 * receives it unchanged. The loader and its factory are stateless shared singletons, cast to any
 * type parameter through getInstance.
 */
package model.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
   public static final IdentityModelLoader<?> INSTANCE = new IdentityModelLoader<>();

   @Deprecated
   public IdentityModelLoader() {
   }

   @SuppressWarnings("unchecked")
   public static <T> IdentityModelLoader<T> getInstance() {
      return (IdentityModelLoader<T>) INSTANCE;
   }

   @Override
   public LoadData<Model> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options) {
      // The cache key relies on the model's equals and hashCode, so equal models share cached
      // results.
      return new LoadData<>(new ObjectKey(model), new IdentityDataFetcher<Model>(model));
   }

   @Override
   public boolean handles(@NonNull Model model) {
      // Every model is accepted, so registering this loader for a type claims all models of that
      // type.
      return true;
   }

   public static class Factory<Model> implements ModelLoaderFactory<Model, Model> {
      public static final IdentityModelLoader.Factory<?> INSTANCE = new IdentityModelLoader.Factory();

      @Deprecated
      public Factory() {
      }

      @SuppressWarnings("unchecked")
      public static <T> IdentityModelLoader.Factory<T> getInstance() {
         return (IdentityModelLoader.Factory<T>) INSTANCE;
      }

      @NonNull
      @Override
      public ModelLoader<Model, Model> build(@NonNull MultiModelLoaderFactory multiFactory) {
         return IdentityModelLoader.getInstance();
      }

      @Override
      public void teardown() {
         // The shared loader holds nothing to release.
      }
   }

   public static class IdentityDataFetcher<Model> implements DataFetcher<Model> {
      public final Model model;

      public IdentityDataFetcher(Model model) {
         this.model = model;
      }

      @Override
      public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Model> callback) {
         // The data is delivered synchronously on the calling thread, and there is no work to
         // clean up or cancel.
         callback.onDataReady(this.model);
      }

      @Override
      public void cleanup() {
      }

      @Override
      public void cancel() {
      }

      @NonNull
      @Override
      @SuppressWarnings("unchecked")
      public Class<Model> getDataClass() {
         // The data class is the model's runtime class, so a String model reports String.class;
         // the model must not be null.
         return (Class<Model>) this.model.getClass();
      }

      @NonNull
      @Override
      public DataSource getDataSource() {
         return DataSource.LOCAL;
      }
   }
}
