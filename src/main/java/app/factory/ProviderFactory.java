/*
 * Builds one of four objects on each get() call, choosing by caseIndex and taking the single
 * dependency it needs from the wrapped provider, so every call constructs a new instance.
 */
package app.factory;

import app.dao.DaoHolder;
import app.factory2.AuthenticatorService;
import app.news.LoginRepository;

import app.buildconfig.FlavorBuildConfig;

import no.pririno.newsapp.repository.database.AppDatabase;


import app.remoteconfig.RemoteConfig;

import javax.inject.Provider;

public final class ProviderFactory implements Provider {
   public final int caseIndex;

   public final Provider provider;

   public ProviderFactory(Provider provider, int caseIndex) {
      this.caseIndex = caseIndex;
      this.provider = provider;
   }

   @Override
   public final Object get() {
      // Indices 0 to 2 each select a type, and any other value, negatives included, builds a
      // DaoHolder. A cast throws ClassCastException if the wrapped provider supplies another type.
      switch (caseIndex) {
         case 0:
            Provider instanceProvider = this.provider;
            return new FlavorConfig((FlavorBuildConfig) instanceProvider.get());
         case 1:
            instanceProvider = this.provider;
            return new RemoteConfig((Integer) instanceProvider.get());
         case 2:
            return new LoginRepository((AuthenticatorService) provider.get());
         default:
            return new DaoHolder((AppDatabase) provider.get());
      }
   }
}
