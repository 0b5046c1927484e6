package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.entities.Account
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.InformationViewModel

/**
 * Important information of an account: its name and one entry per important field.
 */
class ImportantInformationViewModelImpl(
    parser: ViewModelParser,
    entity: Account
) : InformationViewModel by InformationViewModelImpl(parser, entity)
